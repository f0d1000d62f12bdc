/*
 * Entry point of the plugin: enabling it registers the chorus-fruit teleport listener and writes
 * default settings, and the chorusreload command reloads them.
 */
package com.dalvodex.mineshore;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    public static main instance;


    public static Plugin getPlugin() {
        return instance;
    }

    public static final String ANSI_RESET = "\u001B[0m";
    public static final String ANSI_PURPLE = "\u001b[35;1m";

    public String color(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    @Override
    public void onEnable() {
        // Set before the listener is registered, because the listener reads its settings through
        // getPlugin(), which returns null until this runs.
        instance = this;
        getLogger().info(ANSI_PURPLE + "Plugin Enabled" + ANSI_RESET);
        getServer().getPluginManager().registerEvents(
                new cooldown(instance), instance);
        File config = new File(this.getDataFolder() + File.separator + "config.yml");
        // Defaults are copied and saved only when config.yml is missing, so onEnable leaves an
        // existing file as it is.
        if (!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }



    }

    @Override
    public void onDisable() {
        getLogger().info("Plugin Disabled");
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Matches the alias typed rather than cmd.getName(); every command returns true, so Bukkit
        // never shows usage text.
        if (label.equalsIgnoreCase("chorusreload")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                if(p.hasPermission("chorusmanager.reload")) {
                    reloadConfig();
                    saveConfig();
                    p.sendMessage(color(getConfig().getString("ReloadMessage")));
                } else {
                    p.sendMessage(color(getConfig().getString("NoPermission")));

                }
            } else {
                // Console senders skip the permission check and get the reload message in the
                // console.
                reloadConfig();
                saveConfig();
                getServer().getConsoleSender().sendMessage(color(getConfig().getString("ReloadMessage")));
            }
        }
        return true;
    }
}
