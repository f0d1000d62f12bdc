/*
 * Drives the test server against the plugin with the CanEat setting. With CanEat true, the world
 * and cooldown rules act on chorus fruit teleports; with CanEat false, they act on eating instead.
 * Each test starts its own server, so ticks count from 0.
 */
package com.dalvodex.mineshore.chorusfruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.dalvodex.mineshore.serverTest;

/**
 * CanEat on chorus fruit teleports and eating, with 003's mainchorus as the plugin's main class.
 */
public class choruscooldownTest extends serverTest {
	static final String WAIT = "§cYou must wait before eating chorus fruit again.";
	static final String WORLD = "§cChorus fruit is disabled in this world.";

	@Test
	public void canEatTeleports() throws Exception {
		start(null);
		server.line("join p world");
		server.line("join q world_the_end");
		server.line("join r world_the_end chorusmanager.bypassworlds");
		assertEquals("[q] " + WORLD + "\nteleport q CHORUS_FRUIT: cancelled\n", server.line("teleport q CHORUS_FRUIT"));
		assertEquals("teleport r CHORUS_FRUIT: allowed\n", server.line("teleport r CHORUS_FRUIT"));
		assertEquals("eat p CHORUS_FRUIT: allowed\n", server.line("eat p CHORUS_FRUIT"));
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("tick 40");
		// The test expects r, with bypassworlds but no bypasscooldown, to pass again at tick 40
		// while p waits.
		assertEquals("teleport r CHORUS_FRUIT: allowed\n", server.line("teleport r CHORUS_FRUIT"));
		assertEquals("[p] " + WAIT + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("join p world chorusmanager.bypasscooldown");
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		server.line("join p world");
		server.line("tick 59");
		assertEquals("[p] " + WAIT + "\nteleport p CHORUS_FRUIT: cancelled\n", server.line("teleport p CHORUS_FRUIT"));
		// The bypassed teleport at tick 40 did not restart the wait, which still ends at 40 + 59 +
		// 1 = 100.
		server.line("tick 1");
		assertEquals("teleport p ENDER_PEARL: allowed\n", server.line("teleport p ENDER_PEARL"));
		assertEquals("teleport p CHORUS_FRUIT: allowed\n", server.line("teleport p CHORUS_FRUIT"));
		shortCooldown();
	}

	@Test
	public void cannotEat() throws Exception {
		// config.yml holds only CanEat; every other key comes from the shipped defaults.
		start("CanEat: false\n");
		server.line("join p world");
		server.line("join q world_the_end");
		server.line("join r world_the_end chorusmanager.bypassworlds");
		assertEquals("[q] " + WORLD + "\neat q CHORUS_FRUIT: cancelled\n", server.line("eat q CHORUS_FRUIT"));
		assertEquals("eat r CHORUS_FRUIT: allowed\n", server.line("eat r CHORUS_FRUIT"));
		// r eats twice with no tick between and both pass, so the test expects no eating wait for
		// r.
		assertEquals("eat r CHORUS_FRUIT: allowed\n", server.line("eat r CHORUS_FRUIT"));
		// With CanEat false the teleport is not checked: q passes in the end without bypassworlds.
		assertEquals("teleport q CHORUS_FRUIT: allowed\n", server.line("teleport q CHORUS_FRUIT"));
		assertEquals("eat p CHORUS_FRUIT: allowed\n", server.line("eat p CHORUS_FRUIT"));
		assertEquals("[p] " + WAIT + "\neat p CHORUS_FRUIT: cancelled\n", server.line("eat p CHORUS_FRUIT"));
		// Only chorus fruit is held back: APPLE passes mid-wait.
		assertEquals("eat p APPLE: allowed\n", server.line("eat p APPLE"));
		server.line("join p world chorusmanager.bypasscooldown");
		assertEquals("eat p CHORUS_FRUIT: allowed\n", server.line("eat p CHORUS_FRUIT"));
		server.line("join p world");
		// Both allowed eats fall at tick 0, so the wait holds at tick 99 and ends at tick 100.
		server.line("tick 99");
		assertEquals("[p] " + WAIT + "\neat p CHORUS_FRUIT: cancelled\n", server.line("eat p CHORUS_FRUIT"));
		server.line("tick 1");
		assertEquals("eat p CHORUS_FRUIT: allowed\n", server.line("eat p CHORUS_FRUIT"));
	}
}
