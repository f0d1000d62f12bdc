package com.dalvodex.mineshore.chorusfruit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class choruscooldown implements Listener {
	
	/**
	 * This is read once when the listener is built, so later changes to CanEat in the config are
	 * not picked up.
	 */
	public boolean choruseat = mainchorus.getPlugin().getConfig().getBoolean("CanEat");
	
	private final mainchorus plugin;
	public choruscooldown(mainchorus instance) {
		this.plugin = instance;
	}
	
	//Retrieve the list of world names from the config
    List<String> worlds = mainchorus.getPlugin().getConfig().getStringList("WorldsDisabled");

	//Players whose chorus fruit cooldown is currently active
	public ArrayList<Player> chorus = new ArrayList<Player>();

	/**
	 * Turns '&' colour codes from the config messages into chat colours.
	 */
	public String color(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
	
    /*
     * Applies the world restriction and cooldown to chorus fruit teleports when eating is allowed
     */
    @EventHandler
    public void ChorusConsume(PlayerTeleportEvent e)
    {
        Player p = e.getPlayer();
        String world = p.getWorld().getName();
        
        //Makes sure chorusfruit can be eaten and that this teleport comes from one.
        if(choruseat && e.getCause() == PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT)
        {
        		//Cancels the teleport in disabled worlds
            if (worlds.contains(world))
            {
                // Bypassing players teleport normally, but a disabled world never starts a
                // cooldown for anyone.
                if (!p.hasPermission("chorusmanager.bypassworlds"))
                {
                    p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("EatWorldDisableMessage")));
                    e.setCancelled(true);
                }
            }
            //Cancels the teleport while the cooldown is active
        	else if(chorus.contains(p))
        	{
        		// A bypassing player keeps teleporting without the cooldown being restarted or
        		// extended.
        		if (!p.hasPermission("chorusmanager.bypasscooldown"))
                {
                    p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("CooldownActiveMessage")));
                    e.setCancelled(true);
                }
        	}
        	//starts the cooldown of the chorus fruit if the player wasn't already on cooldown
        	else
        	{
            	// The player is removed from the cooldown list ChorusCooldown × 20 ticks after
            	// this teleport, at 20 ticks per second. For example, a setting of 5 gives 100
            	// ticks.
            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
    			    public void run() {
    			        chorus.remove(p);
    			    }
    			}, (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20));
            	
            	// The player is added to the cooldown list only 40 ticks (2 s) after the teleport,
            	// and not at all when the removal task above would run first.
            	if (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20 > 40)
            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
    			    public void run() {
    			        chorus.add(p);
    			    }
    			}, 40L);
        	}
        }
    }

    @EventHandler
    public void ChorusWithoutConsume(PlayerItemConsumeEvent e)
    {
        Player p = e.getPlayer();
        String world = p.getWorld().getName();
        
        // This handler acts only when CanEat is false. Cancelling the consume event stops the
        // fruit being eaten at all.
        if(!choruseat && e.getItem().getType() == Material.CHORUS_FRUIT)
        {
            if (worlds.contains(world))
            {
                if (!p.hasPermission("chorusmanager.bypassworlds"))
                {
                    p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("EatWorldDisableMessage")));
                    e.setCancelled(true);
                }
            }
        	else if(chorus.contains(p))
        	{
        		if (!p.hasPermission("chorusmanager.bypasscooldown"))
                {
                    p.sendMessage(color(mainchorus.getPlugin().getConfig().getString("CooldownActiveMessage")));
                    e.setCancelled(true);
                }
        	}
        	else
        	{
            	// The player is added at once here, unlike the delayed add in the teleport
            	// handler.
            	chorus.add(p);
            	
            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(mainchorus.getPlugin(), new Runnable() {
    			    public void run() {
    			        chorus.remove(p);
    			    }
    			}, (mainchorus.getPlugin().getConfig().getInt("ChorusCooldown") * 20));
        	}
        }
    }
    
}
