/*
 * Runnable that appends its player to the cooldown listener's chorus list; ArrayList.add keeps
 * duplicates, so repeated runs add more entries.
 */
package com.dalvodex.mineshore;

import org.bukkit.entity.Player;

class AddToChorusAgain implements Runnable {
    final Player player;
    final cooldown outer;

    AddToChorusAgain(cooldown outer, Player player) {
        this.outer = outer;
        this.player = player;
    }

    public void run() {
        outer.chorus.add(player);
    }
}
