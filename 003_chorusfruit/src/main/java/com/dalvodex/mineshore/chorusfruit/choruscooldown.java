/*
 * Controls chorus fruit teleports by cancelling them in listed worlds, when the feature is
 * switched off, or while a player is on cooldown. It reads the toggle, the world list, the message
 * texts and the cooldown length from the plugin config through the static mainchorus.getPlugin()
 * on every event. Cooldown state lives only in the in-memory chorus list, which delayed scheduler
 * tasks fill and empty.
 */
package com.dalvodex.mineshore.chorusfruit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class choruscooldown implements Listener {

	@SuppressWarnings("unused")
	private final mainchorus plugin;

	public choruscooldown(mainchorus instance) {
		plugin = instance;
	}
	
	/**
	 * Players currently on cooldown. A player is added 40 ticks after a teleport and removed
	 * ChorusCooldown seconds after it; with ChorusCooldown 2 or less the cooldown is over before
	 * the add, so no add is scheduled.
	 */
	ArrayList<Player> chorus = new ArrayList<Player>();

	/**
	 * Turns '&' colour codes from config texts into chat colours before they are sent.
	 */
	public String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	@EventHandler
	public void ChorusConsume(PlayerTeleportEvent e) {
		// Read on each event rather than cached, so a /chorusreload applies to the next teleport.
		final boolean choruseat = mainchorus.getPlugin().getConfig().getBoolean("TeleportEnabled");
		final List<String> worlds = mainchorus.getPlugin().getConfig().getStringList("WorldsDisabled");
		final Player p = e.getPlayer();
		String world = p.getWorld().getName();
		// Teleports with any other cause are never touched.
		if (e.getCause() == PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT) {
			if (choruseat) {
				if (worlds.contains(world)) {
					if (p.hasPermission("chorusmanager.bypassworlds")) {
						// A player in the list who holds the bypasscooldown permission passes, but
						// starts no new timers.
						if (chorus.contains(p)) {
							if (!p.hasPermission("chorusmanager.bypasscooldown")) {
								p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("CooldownActiveMessage")));
								e.setCancelled(true);
							}
						} else {
							// ChorusCooldown is in seconds and the scheduler counts ticks (20 per
							// second). With ChorusCooldown 5, the player is added at tick 40 and
							// removed at tick 100, so further chorus teleports are cancelled for
							// the 3 seconds in between.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
								@Override
								public void run() {
									chorus.remove(p);
								}
							}, mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20);
							// With ChorusCooldown 2, this gives 40 ticks, which is not above 40,
							// so no add is scheduled.
							if (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
								@Override
								public void run() {
									chorus.add(p);
								}
							}, 40);
						}
					} else {
						p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("WorldDisabledMessage")));
						e.setCancelled(true);
					}
				} else {
					// Worlds not on the list get the same cooldown handling without needing any
					// permission.
					if (chorus.contains(p)) {
						if (!p.hasPermission("chorusmanager.bypasscooldown")) {
							p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("CooldownActiveMessage")));
							e.setCancelled(true);
						}
					} else {
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
							@Override
							public void run() {
								chorus.remove(p);
							}
						}, mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20);
						if (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
							@Override
							public void run() {
								chorus.add(p);
							}
						}, 40);
					}
				}
			}
			// With TeleportEnabled false, only holders of the teleportenabled permission may use
			// chorus teleports.
			if (!choruseat) {
				if (p.hasPermission("chorusmanager.teleportenabled")) {
					if (worlds.contains(world)) {
						// A holder of bypassworlds in a listed world passes here without cooldown
						// checks or timers.
						if (!p.hasPermission("chorusmanager.bypassworlds")) {
							p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("WorldDisabledMessage")));
							e.setCancelled(true);
						}
					} else {
						if (chorus.contains(p)) {
							if (!p.hasPermission("chorusmanager.bypasscooldown")) {
								p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("CooldownActiveMessage")));
								e.setCancelled(true);
							}
						} else {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
								@Override
								public void run() {
									chorus.remove(p);
								}
							}, mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20);
							if (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
								@Override
								public void run() {
									chorus.add(p);
								}
							}, 40);
						}
					}
				} else {
					// Cancelled with no message, unlike the other cancellations.
					e.setCancelled(true);
				}
			}
		}
	}
}
