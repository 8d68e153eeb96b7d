// Stand-in for a Bukkit server: loads one plug-in as a server does, runs its scheduler at 20 ticks
// a second and takes players' and its own commands from the console. A plain host, not the real
// server.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Host implements Server {
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** The server console: what it receives goes to the log. */
	private final CommandSender consoleSender = message -> Logger.getLogger("Minecraft").info(message);
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final File root;
	private final ClassLoader loader;
	private final PluginDescriptionFile description;
	private JavaPlugin plugin;

	/** A server in the folder root, for the plug-in whose plugin.yml and classes the loader holds. */
	public Host(File root, ClassLoader loader) throws IOException {
		this.root = root;
		this.loader = loader;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		Bukkit.setServer(this);
	}

	/** Creates the plug-in's main class afresh, with the data folder plugins/NAME, and enables it. */
	public void enable() throws ReflectiveOperationException {
		plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(root, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
		scheduler.cancelAllTasks();
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, Set.of(permissions));
		players.put(name, player);
		return player;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** Takes one console line: "join NAME [PERMISSION ...]", "NAME /LABEL ARGS..." or, from the console itself, "/LABEL ARGS...". */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length > 1) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].startsWith("/")) {
			command(consoleSender, words, 0);
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			command(player, words, 1);
		} else {
			System.out.println("Type: join NAME [PERMISSION ...], NAME /COMMAND [ARGS ...] (a joined NAME), /COMMAND [ARGS ...], or stop");
		}
	}

	/** Runs words[at], "/LABEL", with the words after it as the arguments, as the sender. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		if (!description.getCommands().containsKey(label.toLowerCase())) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length));
		} catch (RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Exception in the command '" + String.join(" ", words) + "'", e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@Override
	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	/** java -jar stubs.jar PLUGIN.jar: runs the plug-in in the working directory until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Host host = new Host(new File("."), new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Host.class.getClassLoader()));
		host.enable();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				Logger.getLogger("Minecraft").log(Level.WARNING, "Console closed", e);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			host.tick(1);
			for (String line; (line = lines.poll()) != null;) {
				if (line.trim().equals("stop")) {
					host.disable();
					return;
				}
				host.console(line);
			}
			Thread.sleep(50);
		}
	}
}
