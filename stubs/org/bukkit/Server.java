package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/* Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, then runs console lines (see README.md). */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("."));
		Scanner scanner = new Scanner(System.in);
		while (scanner.hasNextLine()) {
			server.console(scanner.nextLine());
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void console(String line) {
		if (line.startsWith("/")) {
			type(System.out::println, line);
			return;
		}
		int colon = line.indexOf(": ");
		String[] words = line.trim().split(" ", 2);
		String name = colon > 0 ? line.substring(0, colon) : words[words.length - 1];
		if (words[0].equals("op") || words[0].equals("join")) {
			players.put(name.toLowerCase(), new Player(name, words[0].equals("op"), world));
			return;
		}
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			System.out.println("No player " + name + " is online");
		} else if (colon > 0) {
			type(player, line.substring(colon + 2));
		} else if (words[0].equals("flying")) {
			player.setFlying(player.getAllowFlight());
		} else if (words[0].equals("status")) {
			System.out.println(name + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food "
					+ player.getFoodLevel() + ", at " + player.getLocation() + ", allow flight " + player.getAllowFlight()
					+ ", flying " + player.isFlying() + ", walk speed " + player.getWalkSpeed() + ", fly speed "
					+ player.getFlySpeed() + "; " + world.getName() + " time " + world.getTime() + ", storm "
					+ world.hasStorm() + ", thundering " + world.isThundering());
		} else {
			System.out.println("Unknown console line: " + line);
		}
	}

	void type(CommandSender sender, String text) {
		if (!text.startsWith("/")) {
			Player player = (Player) sender;
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			pluginManager.callEvent(event);
			// Every online player gets the line and nothing can cancel it; Bukkit's event has a
			// recipient set, can be cancelled, and the line is also logged to the console.
			for (Player online : players.values()) {
				online.sendMessage(String.format(event.getFormat(), player.getDisplayName(), text));
			}
			return;
		}
		String[] words = text.substring(1).split(" ");
		String name = words[0].toLowerCase();
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			// The boolean onCommand returns is ignored here; Bukkit sends the command's plugin.yml
			// usage text when it is false.
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			System.out.println(e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
	}
}
