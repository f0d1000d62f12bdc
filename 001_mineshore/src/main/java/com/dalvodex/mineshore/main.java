/*
 * Plugin entry point. On enable, it stores itself in a static field that the listener reads
 * through getPlugin, registers that listener, and writes the default config when no config file
 * exists yet. The chorusreload command reloads the config from disk.
 */
package com.dalvodex.mineshore;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	
	/**
	 * Null until onEnable runs, so getPlugin returns null before the plugin is enabled.
	 */
	public static main instance;
	
	public static Plugin getPlugin() {
		return instance;
	}
	public String color(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}
	public void onEnable() {
		instance = this;
		getLogger().info("Plugin Enabled");
		getServer().getPluginManager().registerEvents(new cooldown(instance), instance);
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// An existing config file is left as it is; only a missing one gets the defaults copied in
		// and saved.
		if (!file.exists()) {
 			this.getConfig().options().copyDefaults(true);
 			saveConfig();
		}
	
	}
	public void onDisable() {
		getLogger().info("Plugin Disabled");
		
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("chorusreload")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("chorusmanager.reload")) {
					reloadConfig();
					saveConfig();
					p.sendMessage(color(getConfig().getString("ReloadMessage")));
				} else {
					p.sendMessage(color(getConfig().getString("NoPermission")));
				}
			} else {
				// Console and other non-player senders can reload without any permission check.
				reloadConfig();
				saveConfig();
				sender.sendMessage(color(getConfig().getString("ReloadMessage")));
			}
		}
		// Returns true for every label, so Bukkit never shows the command's usage text.
		return true;
	}
}
