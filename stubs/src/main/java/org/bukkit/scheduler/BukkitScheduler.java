// Stand-in for the Bukkit server API: runs tasks once their delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long due, Runnable task) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int ids;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(tick + delay, task));
		return ++ids;
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			tick++;
			List<Task> due = tasks.stream().filter(task -> task.due <= tick).toList();
			tasks.removeAll(due);
			for (Task task : due) {
				task.task.run();
			}
		}
	}
}
