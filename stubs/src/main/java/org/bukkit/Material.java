// Stand-in for the Bukkit server API: the kinds of item.
package org.bukkit;

public enum Material {
	CHORUS_FRUIT, APPLE
}
