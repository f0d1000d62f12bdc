// Stand-in for the Bukkit server API: a player teleports, for a cause.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	public enum TeleportCause {
		CHORUS_FRUIT, ENDER_PEARL
	}

	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, TeleportCause cause) {
		super(player);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}
}
