// Stand-in for the Bukkit server API: who types a command; this one is the console.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	protected final Server server;

	public CommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print(message);
	}
}
