// Stand-in for the Bukkit server API: a small server that loads plugin jars and is driven by typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final StringBuilder out = new StringBuilder();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(this);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	/** A server whose plugins keep their data in root/plugins/NAME. */
	public Server(File root) {
		this.root = root;
		// Each new server replaces the one Bukkit.getServer returns, whereas Bukkit refuses to set
		// its server a second time.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File(System.getProperty("user.dir")));
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		stdout.print(server.take());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				stdout.print(line.isBlank() ? "" : server.line(line));
			} catch (RuntimeException e) {
				stdout.print(server.take() + "Error: " + e + "\n");
			}
		}
		stdout.print(server.line("stop"));
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Adds a line to what the server shows. */
	public void print(String line) {
		out.append(line).append('\n');
	}

	/** What the server has shown since the last call. */
	public String take() {
		String shown = out.toString();
		out.setLength(0);
		return shown;
	}

	/** Loads the plugin that plugin.yml names in this class loader, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins" + File.separator + name));
		if (description.get("commands") instanceof Map<?, ?> declared) {
			for (Object command : declared.keySet()) {
				commands.put(command.toString().toLowerCase(), plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one typed line and returns what it showed. */
	public String line(String text) {
		String[] words = text.trim().split("\\s+");
		switch (words[0]) {
		case "join" -> {
			Player player = players.computeIfAbsent(words[1], name -> new Player(this, name));
			player.world = new World(words[2]);
			player.permissions = Set.of(Arrays.copyOfRange(words, 3, words.length));
		}
		case "teleport" -> fire(new PlayerTeleportEvent(players.get(words[1]), PlayerTeleportEvent.TeleportCause.valueOf(words[2])), String.join(" ", words));
		case "eat" -> fire(new PlayerItemConsumeEvent(players.get(words[1]), new ItemStack(Material.valueOf(words[2]))), String.join(" ", words));
		case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
		case "as" -> command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
		// Only onDisable is called: scheduled tasks and registered handlers stay, whereas Bukkit
		// cancels a disabled plugin's tasks and unregisters its listeners.
		case "stop" -> plugins.forEach(JavaPlugin::onDisable);
		default -> command(console, words);
		}
		return take();
	}

	private void fire(PlayerEvent event, String text) {
		pluginManager.callEvent(event);
		print(text + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
	}

	private void command(CommandSender sender, String[] words) {
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// No command permission is checked first and the boolean onCommand returns is ignored,
			// whereas Bukkit tests the permission and shows the usage text on false.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
