/*
 * Runnable that adds its player to the given cooldown listener's chorus list, putting that player
 * on cooldown.
 */
package com.dalvodex.mineshore;

import org.bukkit.entity.Player;

class AddToChorus implements Runnable {
    final Player player;
    final cooldown outer;

    AddToChorus(cooldown outer, Player player) {
        this.outer = outer;
        this.player = player;
    }

    public void run() {
        outer.chorus.add(player);
    }
}
