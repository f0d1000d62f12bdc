// Stand-in for the Bukkit server API: a player with a world and a set of permissions.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	public World world;
	public Set<String> permissions = Set.of();

	public Player(Server server, String name) {
		super(server);
		this.name = name;
	}

	public World getWorld() {
		return world;
	}

	public boolean hasPermission(String permission) {
		// Only listed names count. Bukkit also applies op status and permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}
}
