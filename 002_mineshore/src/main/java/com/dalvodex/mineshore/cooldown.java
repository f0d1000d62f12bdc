package com.dalvodex.mineshore;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class cooldown implements Listener {
    private final main plugin;

    public cooldown(main instance) {
        this.plugin = instance;
    }


    public String color(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    /**
     * Sends the cooldown message and cancels the teleport; the message is read from config on
     * every call.
     */
    public void cancelWithCooldownMessage(Player p, PlayerTeleportEvent e) {
        p.sendMessage(color(main.getPlugin().getConfig().getString("CooldownActiveMessage")));
        e.setCancelled(true);
    }

    // Puts the player on cooldown after 40 ticks and takes them off once the configured cooldown has passed
    public void startCooldown(final Player p) {
        // The removal runs ChorusCooldown seconds after the call (20 ticks per second), so with
        // ChorusCooldown 5 it fires at tick 100 while the add fires at tick 40; a ChorusCooldown
        // of 2 or less ends by tick 40, so then no add is scheduled.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable() {
            public void run() {
                chorus.remove(p);
            }
        }, main.getPlugin().getConfig().getInt("ChorusCooldown") * 20);
        if (main.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // Until this runs, 40 ticks after the teleport, chorus does not contain the
                // player, so each further chorus teleport in that window calls startCooldown again
                // and schedules another add and removal.
                chorus.add(p);
            }
        }, 40);


    }

    /**
     * Players currently on cooldown; only touched from sync scheduler tasks and the event handler,
     * all on the main thread.
     */
    ArrayList<Player> chorus = new ArrayList<Player>();


    @EventHandler
    public void ChorusConsume(PlayerTeleportEvent e) {
        // Read on each event, so a config reload takes effect on the next teleport without
        // re-registering.
        boolean choruseat = main.getPlugin().getConfig().getBoolean("TeleportEnabled");
        List<String> worlds = main.getPlugin().getConfig().getStringList("WorldsDisabled");
        Player p = e.getPlayer();
        String world = p.getWorld().getName();
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT) {

            if (choruseat == true) {
                if (worlds.contains(world)) {
                    if (p.hasPermission("chorusmanager.bypassworlds")) {
                        // Holders of bypasscooldown keep teleporting while listed; the empty
                        // branch lets the event through untouched.
                        if (chorus.contains(p)) {
                            if (p.hasPermission("chorusmanager.bypasscooldown")) {
                            } else {
                                cancelWithCooldownMessage(p, e);
                            }
                        } else {
                            startCooldown(p);
                        }
                    } else {
                        p.sendMessage(color(main.getPlugin().getConfig().getString("WorldDisabledMessage")));
                        e.setCancelled(true);
                    }
                } else {
                    if (chorus.contains(p)) {
                        if (p.hasPermission("chorusmanager.bypasscooldown")) {
                        } else {
                            cancelWithCooldownMessage(p, e);
                        }
                    } else {
                        startCooldown(p);
                    }
                }
            }
            if (choruseat == false) {
                // With TeleportEnabled false, only holders of teleportenabled may use chorus
                // fruit; everyone else is cancelled silently.
                if (p.hasPermission("chorusmanager.teleportenabled")) {
                    if (worlds.contains(world)) {
                        // Unlike the enabled branch, a bypassworlds holder in a disabled world
                        // skips the cooldown check and never starts a cooldown.
                        if (p.hasPermission("chorusmanager.bypassworlds")) {
                        } else {
                            p.sendMessage(color(main.getPlugin().getConfig().getString("WorldDisabledMessage")));
                            e.setCancelled(true);
                        }
                    } else {
                        if (chorus.contains(p)) {
                            if (p.hasPermission("chorusmanager.bypasscooldown")) {
                            } else {
                                cancelWithCooldownMessage(p, e);
                            }
                        } else {
                            startCooldown(p);
                        }
                    }
                } else {
                    e.setCancelled(true);
                }
            }
        }
    }
}
