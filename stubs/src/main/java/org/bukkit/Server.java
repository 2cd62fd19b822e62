package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server: loads one plug-in jar the way a server does, puts the named players
 * online and passes it the command lines read from standard input. Not the real server.
 */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> commands = new HashSet<>();
	private final File pluginsFolder;
	private final PrintStream out;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("CONSOLE: " + message);
		}
		public boolean hasPermission(String node) {
			return true;
		}
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.server = this;
	}
	// Arguments: <plugin jar> [name[=node,node,...]]...; then one command line a line of input.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		server.start(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line);
		}
		server.stop();
	}
	public void start(File jar, String... online) throws Exception {
		for (String spec : online) {
			String[] parts = spec.split("=", 2);
			List<String> nodes = parts.length > 1 ? Arrays.asList(parts[1].split(",")) : List.of();
			players.put(parts[0].toLowerCase(), new Player(parts[0], nodes, out));
		}
		load(jar);
	}
	public void stop() {
		plugin.onDisable();
	}
	// Reads plugin.yml from the jar, creates its main class and enables it.
	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.add(command.toLowerCase());
		}
		plugin.onEnable();
	}
	// A line is "<sender> /<command> [args...]", the sender an online player or "console".
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
		if (sender == null) {
			out.println("Unknown sender: " + words[0]);
			return;
		}
		String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
		// Only command names from plugin.yml are registered; Bukkit would also accept their
		// aliases.
		if (!commands.contains(label.toLowerCase())) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		// As a server does, a false result marks the command as misused and sends its usage, /<command>.
		if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length))) {
			sender.sendMessage("/" + label);
		}
	}
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
	public CommandSender getConsoleSender() {
		return console;
	}
}
