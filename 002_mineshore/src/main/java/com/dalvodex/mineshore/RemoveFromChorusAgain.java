/*
 * Runnable that removes one chorus entry for its player, so chorus teleports are allowed again
 * unless a duplicate entry remains.
 */
package com.dalvodex.mineshore;

import org.bukkit.entity.Player;

class RemoveFromChorusAgain implements Runnable {
    final Player player;
    final cooldown outer;

    RemoveFromChorusAgain(cooldown outer, Player player) {
        this.outer = outer;
        this.player = player;
    }

    public void run() {
        outer.chorus.remove(player);
    }
}
