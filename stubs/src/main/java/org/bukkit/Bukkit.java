// Stand-in for the Bukkit server API: the server that was started last.
package org.bukkit;

public final class Bukkit {
	/**
	 * Each new Server replaces this, while Bukkit's server can be set only once.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}
}
