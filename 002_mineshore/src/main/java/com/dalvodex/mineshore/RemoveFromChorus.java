/*
 * Runnable that takes its player out of the cooldown listener's chorus list; ArrayList.remove
 * drops only the first matching entry.
 */
package com.dalvodex.mineshore;

import org.bukkit.entity.Player;

class RemoveFromChorus implements Runnable {
    final Player player;
    final cooldown outer;

    RemoveFromChorus(cooldown outer, Player player) {
        this.outer = outer;
        this.player = player;
    }

    public void run() {
        outer.chorus.remove(player);
    }
}
