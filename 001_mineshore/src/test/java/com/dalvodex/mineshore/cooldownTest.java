/*
 * Drives the test server with typed lines to check chorus fruit teleports: a cooldown counted in
 * ticks, worlds that refuse the teleport, the TeleportEnabled switch, and the permissions that
 * lift each rule. Each test starts its own server, so ticks count from 0 and no player carries
 * over.
 */
package com.dalvodex.mineshore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Chorus fruit teleports in 001, 002 and 003: each part runs these on its own plugin.
 */
public class cooldownTest extends serverTest {
	static final String WAIT = "§cYou must wait before using chorus fruit again.";
	static final String WORLD = "§cChorus fruit teleports are disabled in this world.";

	@Test
	public void cooldown() throws Exception {
		// No config.yml is written, so the shipped defaults apply.
		start(null);
		server.line("join p world");
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("tick 40");
		assertEquals("[p] " + WAIT + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		assertEquals("teleport p ENDER_PEARL: allowed\n", server.line("teleport p ENDER_PEARL"));
		server.line("tick 59");
		assertEquals("[p] " + WAIT + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("tick 1");
		// Counting from the allowed teleport at tick 0, the tries at ticks 40 and 99 are refused
		// and the one at tick 100 passes, so a refused try does not restart the wait.
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		// join keeps the same player but replaces its world and its whole permission set.
		server.line("join p world chorusmanager.bypasscooldown");
		server.line("tick 40");
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		shortCooldown();
	}

	@Test
	public void disabledWorld() throws Exception {
		start(null);
		server.line("join p world_the_end");
		assertEquals("[p] " + WORLD + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("join p world_the_end chorusmanager.bypassworlds");
		// Allowed with no tick since the world refusal, so that refusal started no cooldown.
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("tick 40");
		// bypassworlds lifts only the world rule; the wait still runs and ends at 40 + 60 = 100.
		assertEquals("[p] " + WAIT + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("tick 60");
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
	}

	@Test
	public void teleportDisabled() throws Exception {
		start(null);
		Files.writeString(config().toPath(), "TeleportEnabled: false\n");
		server.line("chorusreload");
		server.line("join a world");
		// Without teleportenabled the teleport is refused with no message.
		assertEquals("teleport a CHORUS_FRUIT: cancelled\n", server.line("teleport a CHORUS_FRUIT"));
		server.line("join b world chorusmanager.teleportenabled");
		server.line("join c world_the_end chorusmanager.teleportenabled");
		server.line("join d world_the_end chorusmanager.teleportenabled chorusmanager.bypassworlds");
		assertEquals("teleport b CHORUS_FRUIT: allowed\n", server.line("teleport b CHORUS_FRUIT"));
		assertEquals("[c] " + WORLD + "\nteleport c CHORUS_FRUIT: cancelled\n", server.line("teleport c CHORUS_FRUIT"));
		assertEquals("teleport d CHORUS_FRUIT: allowed\n", server.line("teleport d CHORUS_FRUIT"));
		server.line("tick 40");
		assertEquals("[b] " + WAIT + "\nteleport b CHORUS_FRUIT: cancelled\n", server.line("teleport b CHORUS_FRUIT"));
		// The test expects d, with teleportenabled and bypassworlds but no bypasscooldown, to pass
		// again at tick 40 while b waits.
		assertEquals("teleport d CHORUS_FRUIT: allowed\n", server.line("teleport d CHORUS_FRUIT"));
		server.line("tick 60");
		assertEquals("teleport b CHORUS_FRUIT: allowed\n", server.line("teleport b CHORUS_FRUIT"));
	}
}
