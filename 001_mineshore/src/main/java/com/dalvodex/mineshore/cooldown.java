/*
 * Controls chorus-fruit teleports, cancelling them or letting them through based on the plugin's
 * config and the player's permissions. The shared list is the whole cooldown state: a player in it
 * is on cooldown. Each allowed teleport of a player not in the list schedules two delayed server
 * tasks, one that adds the player after 40 ticks and one that removes them once the configured
 * cooldown has passed. The config is read again on every event, so a reload takes effect at the
 * next teleport.
 */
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
	
	/**
	 * This list is changed only by the scheduled tasks below, which run on the server thread, like
	 * the event handler that reads it.
	 */
	ArrayList<Player> chorus = new ArrayList<Player>();
	public String color(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}
	
	@EventHandler
    public void ChorusConsume(PlayerTeleportEvent e) {
    	// When this is false, only players with chorusmanager.teleportenabled may chorus-teleport;
    	// the branch further down handles that case.
    	boolean BooleanChorusEat = main.getPlugin().getConfig().getBoolean("TeleportEnabled");
    	List<String> WorldsList = main.getPlugin().getConfig().getStringList("WorldsDisabled");
    	Player p = e.getPlayer();
        String world = p.getWorld().getName();
        // Teleports with any other cause are left untouched.
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT) {
        	if (BooleanChorusEat) {
        		if (WorldsList.contains(world)) {
        			// In a listed world, bypassworlds holders still go through the cooldown check,
        			// while everyone else gets the disabled-world message and a cancelled
        			// teleport.
        			if (p.hasPermission("chorusmanager.bypassworlds")) {
        				if(chorus.contains(p)) {
        					if (!p.hasPermission("chorusmanager.bypasscooldown")) {
            					p.sendMessage(color(main.getPlugin().getConfig().getString("CooldownActiveMessage")));
            					e.setCancelled(true);
            				}
    	                }
        				else {
                			// ChorusCooldown is in seconds and is multiplied by 20 ticks per
                			// second, so a value of 10 clears the player after 200 ticks.
                			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
    	                        public void run()
    	                        {
    	                        	chorus.remove(p);
    	                        }
    	                    }, main.getPlugin().getConfig().getInt("ChorusCooldown") * 20);        		
    	                	// The player joins the cooldown list 40 ticks (2 seconds) after this
    	                	// teleport, not at once, and not at all when the cooldown has ended by then.
    	                	if (main.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
    	                	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
    	                        @Override
    	                        public void run()
    	                        {
    	                        	chorus.add(p);
    	                        }
    	                    }, 40L); 
        				}
        			}
        			else {
        				p.sendMessage(color(main.getPlugin().getConfig().getString("WorldDisabledMessage")));
        				e.setCancelled(true);
        			}
        		}
        		else {
    				// Same cooldown handling as for bypassing players above, here for worlds that
    				// are not in the disabled list.
    				if(chorus.contains(p)) {
    					if (!p.hasPermission("chorusmanager.bypasscooldown")) {
        					p.sendMessage(color(main.getPlugin().getConfig().getString("CooldownActiveMessage")));
        					e.setCancelled(true);
        				}
	                }
    				else {
            			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
	                        public void run()
	                        {
	                        	chorus.remove(p);
	                        }
	                    }, main.getPlugin().getConfig().getInt("ChorusCooldown") * 20);        		
	                	// With ChorusCooldown 3, 60 is over 40, so the player is in the list from
	                	// tick 40 to tick 60. With ChorusCooldown 2, 40 is not over 40, so nothing
	                	// is ever added.
	                	if (main.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
	                	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
	                        @Override
	                        public void run()
	                        {
	                        	chorus.add(p);
	                        }
	                    }, 40L); 
    				}	
        		}
        	}
        	// This is a separate if rather than an else, but it tests the same flag, so at most
        	// one of the two branches runs.
        	if (!BooleanChorusEat) {
        		if (p.hasPermission("chorusmanager.teleportenabled")) {
        			if (WorldsList.contains(world)) {
            			// In a listed world, bypassworlds holders pass here with no cooldown check
            			// and no tasks scheduled.
            			if (!p.hasPermission("chorusmanager.bypassworlds")) {
            				p.sendMessage(color(main.getPlugin().getConfig().getString("WorldDisabledMessage")));
            				e.setCancelled(true);
            			}
            		}
            		else {
        				if(chorus.contains(p)) {
        					if (!p.hasPermission("chorusmanager.bypasscooldown")) {
            					p.sendMessage(color(main.getPlugin().getConfig().getString("CooldownActiveMessage")));
            					e.setCancelled(true);
            				}
    	                }
        				else {
                			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
    	                        public void run()
    	                        {
    	                        	chorus.remove(p);
    	                        }
    	                    }, main.getPlugin().getConfig().getInt("ChorusCooldown") * 20);        		
    	                	if (main.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
    	                	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main.getPlugin(), new Runnable(){
    	                        @Override
    	                        public void run()
    	                        {
    	                        	chorus.add(p);
    	                        }
    	                    }, 40L); 
        				}	
            		}
        		}
        		else { 
            		// Players without chorusmanager.teleportenabled are stopped silently, with no
            		// message sent.
            		e.setCancelled(true);
        		}
        	}
        }
    }
}
