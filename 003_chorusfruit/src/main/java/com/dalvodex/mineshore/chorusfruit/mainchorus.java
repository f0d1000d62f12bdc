/*
 * Plugin entry point: on enable, it publishes itself as the static instance and registers the
 * chorus teleport listener. It also writes the default config when none exists. The chorusreload
 * command reloads the config, and the listener reads it at each teleport.
 */
package com.dalvodex.mineshore.chorusfruit;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class mainchorus extends JavaPlugin {
	
	/**
	 * Null until onEnable runs. The listener reaches the config only through getPlugin().
	 */
	public static mainchorus instance;
	
	public static Plugin getPlugin() { return instance; }

	public String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	public void onEnable() {
		instance = this;
		getLogger().info("Plugin Enabled");
        getServer().getPluginManager().registerEvents(new choruscooldown(instance), instance);
        // Startup
        File config = new File(this.getDataFolder() + File.separator + "config.yml");
        // Defaults are written only when config.yml is absent, so an existing file is left as it
        // is.
        if (!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        } 
	}
	
	public void onDisable() {
		getLogger().info("Plugin Disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Matches the alias typed, not the command name, so other aliases do nothing.
		if (label.equalsIgnoreCase("chorusreload")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("chorusmanager.reload")) {
						reloadConfig();
						// Saving right after the reload writes the values just loaded back to the
						// file.
						saveConfig();
						p.sendMessage(color(getConfig().getString("ReloadMessage")));
				} else {
					p.sendMessage(color(getConfig().getString("NoPermission")));
				}
			} else {
					// Senders that are not players, such as the console, reload with no permission
					// check.
					reloadConfig();
					saveConfig();
					sender.sendMessage(color(getConfig().getString("ReloadMessage")));
			}
		}
		// Always true, so the server never shows a usage message.
		return true;
	}
}
