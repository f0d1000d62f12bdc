package com.dalvodex.mineshore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start, stop and chorusreload, shared by every part: each part runs these on its own plugin,
 * loaded by the stand-in server from its plugin.yml.
 */
public abstract class serverTest {
	@TempDir
	protected File dir;
	protected Server server;

	protected File config() {
		return new File(dir, "plugins/ChorusManager/config.yml");
	}

	/** Starts the server with this part's plugin, over config.yml with this text if not null. */
	protected String start(String config) throws Exception {
		if (config != null) {
			// The plugin folder does not exist before the first start, so it must be made before
			// writing.
			config().getParentFile().mkdirs();
			Files.writeString(config().toPath(), config);
		}
		server = new Server(dir);
		// Each part's test classpath decides which plugin.yml this loader finds.
		server.load(getClass().getClassLoader());
		return server.take();
	}

	/** Chorus fruit teleports with ChorusCooldown 2: the cooldown ends by the 40-tick add, so no one stays on the list. */
	protected void shortCooldown() throws Exception {
		Files.writeString(config().toPath(), "ChorusCooldown: 2\n");
		server.line("chorusreload");
		server.line("join s world");
		server.line("teleport s CHORUS_FRUIT");
		// 2 seconds × 20 ticks = 40, so the cooldown ends exactly at this tick.
		server.line("tick 40");
		assertEquals("teleport s CHORUS_FRUIT: allowed\n", server.line("teleport s CHORUS_FRUIT"));
	}

	@Test
	public void startAndStop() throws Exception {
		assertTrue(start(null).contains("Plugin Enabled"));
		assertTrue(Files.readString(config().toPath()).contains("ChorusCooldown: 5"));
		assertTrue(server.line("stop").contains("Plugin Disabled"));
		start("ChorusCooldown: 3\n");
		// A config.yml that is already there is kept as written, with no default keys added.
		assertEquals("ChorusCooldown: 3\n", Files.readString(config().toPath()));
	}

	@Test
	public void reload() throws Exception {
		start(null);
		server.line("join p world");
		assertEquals("[p] §cYou do not have permission to do that.\n", server.line("as p chorusreload"));
		Files.writeString(config().toPath(), "NoPermission: 'nope'\n");
		server.line("join p world chorusmanager.reload");
		assertEquals("[p] §aChorusManager config reloaded.\n", server.line("as p chorusreload"));
		// Reload writes the file back: the quotes are gone and no default keys are added.
		assertEquals("NoPermission: nope\n", Files.readString(config().toPath()));
		// Rejoining drops chorusmanager.reload, so the refusal uses the reloaded NoPermission.
		server.line("join p world");
		assertEquals("[p] nope\n", server.line("as p chorusreload"));
		Files.writeString(config().toPath(), "NoPermission: 'nah'\n");
		// The console needs no permission, and its reply has no [name] prefix.
		assertEquals("§aChorusManager config reloaded.\n", server.line("chorusreload"));
		assertEquals("NoPermission: nah\n", Files.readString(config().toPath()));
		assertEquals("[p] nah\n", server.line("as p chorusreload"));
	}
}
