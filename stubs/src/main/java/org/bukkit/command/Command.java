// Stand-in for the Bukkit server API: a command handed to onCommand.
package org.bukkit.command;

public class Command {
}
