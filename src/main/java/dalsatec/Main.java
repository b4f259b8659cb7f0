/*
 * Loads the plugin config, hands it to the chat listener, and handles the plugin's admin commands.
 * onCommand accepts only players who are ops, then routes by lowercased command name to one helper
 * per command. Most helpers act on the sender, or on the online player named in the first
 * argument. The FileConfiguration field is the same object the listener holds, so chatformat edits
 * reach chat formatting without a reload.
 */
package dalsatec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set once in onEnable and shared by reference with the Events listener; chatformat writes and
	 * saves through it.
	 */
	FileConfiguration config;

	@Override
	public void onEnable() {
		// Re-reading the file before getConfig makes the cached configuration match what is on
		// disk when the plugin starts.
		this.reloadConfig();
		config = getConfig();
		// The listener reads chatFormat per message, so registering it before the default is
		// seeded below is harmless.
		getServer().getPluginManager().registerEvents(new Events(config), this);
		// Seeds chatFormat as true only when the key is absent, so a saved false survives
		// restarts.
		if (!config.contains("chatFormat")) {
			config.set("chatFormat", true);
			this.saveConfig();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command blocks are turned away because every helper needs a Player for its
		// world, location or messages.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command");
			return true;
		}
		Player player = (Player) sender;
		if (!player.isOp()) {
			player.sendMessage(ChatColor.RED + "You do not have permission to use this command");
			// Returning false makes Bukkit also show the command's usage text after this message.
			return false;
		}
		// Command names are lowercased so the switch matches regardless of case; an unmatched name
		// falls through to false.
		switch (cmd.getName().toLowerCase()) {
			case "creative":
				return creative(player, args);
			case "adventure":
				return adventure(player, args);
			case "survival":
				return survival(player, args);
			case "up":
				return up(player, args);
			case "down":
				return down(player, args);
			case "day":
				return setDay(player);
			case "night":
				return setNight(player);
			case "noon":
				return setNoon(player);
			case "fly":
				return toggleFly(player, args);
			case "heal":
				return healPlayer(player, args);
			case "sun":
				return clearWeather(player);
			case "rain":
				return rainWeather(player);
			case "thunder":
				return thunderWeather(player);
			case "speed":
				return speed(player, args);
			case "playerinfo":
				return playerInfo(player, args);
			case "chatformat":
				return chatformat(player, args);
		}
		return false;
	}

	/**
	 * Prints a framed summary of an online player's game mode, health, hunger, world, block
	 * position and XP level. The name is looked up twice: first as an OfflinePlayer to test
	 * isOnline, then as a Player for the details.
	 */
	boolean playerInfo(Player player, String[] args) {
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "No player selected");
			return true;
		}
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is offline");
			return true;
		}
		Player target = Bukkit.getPlayer(args[0]);
		player.sendMessage(ChatColor.GRAY + "-------------------------------------");
		player.sendMessage(ChatColor.GOLD + "Player info for " + ChatColor.RED + args[0]);
		player.sendMessage(ChatColor.GOLD + "Gamemode: " + ChatColor.GRAY + target.getGameMode().toString().toLowerCase());
		// Health is cast to int, so 19.5 shows as 19.
		player.sendMessage(ChatColor.GOLD + "Health: " + ChatColor.GRAY + (int) target.getHealth() + "   " + ChatColor.GOLD + "Hunger: "
				+ ChatColor.GRAY + target.getFoodLevel());
		// Block coordinates are floored whole numbers, so an X of -3.2 shows as -4.
		player.sendMessage(ChatColor.GOLD + "Location: " + ChatColor.GRAY + target.getWorld().getName().toLowerCase() + " "
				+ target.getLocation().getBlockX() + " " + target.getLocation().getBlockY() + " "
				+ target.getLocation().getBlockZ());
		player.sendMessage(ChatColor.GOLD + "XP Level: " + ChatColor.GRAY + target.getLevel());
		player.sendMessage(ChatColor.GRAY + "-------------------------------------");
		return true;
	}

	/**
	 * With one argument the value applies to the sender. With two, the first is a player name and
	 * the second the value. Whether fly or walk speed changes depends on whether the target is
	 * flying at that moment.
	 */
	boolean speed(Player player, String[] args) {
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "/speed <speed value>");
			return true;
		}
		if (args.length == 1) {
			if (player.isFlying()) {
				// A non-numeric argument makes parseDouble throw NumberFormatException here,
				// before any speed changes.
				if (Double.parseDouble(args[0]) > 10) {
					player.sendMessage(ChatColor.RED + "Speed must be below or equal to 10");
				} else {
					// Fly input is divided by 10, so 10 gives 1.0 and 3 gives 0.3.
					player.setFlySpeed((float) (Double.parseDouble(args[0]) / 10));
					player.sendMessage(ChatColor.GOLD + "Flying speed set to " + ChatColor.RED + args[0]);
				}
				return true;
			}
			if (Double.parseDouble(args[0]) > 5) {
				player.sendMessage(ChatColor.RED + "Speed must be below or equal to 5");
			} else {
				// Walk input is divided by 5, so 5 gives 1.0 and 2 gives 0.4.
				player.setWalkSpeed((float) (Double.parseDouble(args[0]) / 5));
				player.sendMessage(ChatColor.GOLD + "Walking speed set to " + ChatColor.RED + args[0]);
			}
			return true;
		}
		// From here on there are at least two arguments; any beyond the second are ignored.
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
			return true;
		}
		// Same fly-or-walk choice and scaling as the one-argument branch, applied to the named
		// player.
		if (((Player) offlinePlayer).isFlying()) {
			if (Double.parseDouble(args[1]) > 10) {
				player.sendMessage(ChatColor.RED + "Speed must be below or equal to 10");
			} else {
				((Player) offlinePlayer).setFlySpeed((float) (Double.parseDouble(args[1]) / 10));
				player.sendMessage(ChatColor.GOLD + "Flying speed of " + ChatColor.RED + args[0] + ChatColor.GOLD
						+ " set to " + ChatColor.RED + args[1]);
			}
			return true;
		}
		if (Double.parseDouble(args[1]) > 5) {
			player.sendMessage(ChatColor.RED + "Speed must be below or equal to 5");
		} else {
			((Player) offlinePlayer).setWalkSpeed((float) (Double.parseDouble(args[1]) / 5));
			player.sendMessage(ChatColor.GOLD + "Walking speed of " + ChatColor.RED + args[0] + ChatColor.GOLD
					+ " set to " + ChatColor.RED + args[1]);
		}
		return true;
	}

	/**
	 * With no argument the sender's game mode changes; with a name, that online player's does. The
	 * confirmation does not name the target.
	 */
	boolean creative(Player player, String[] args) {
		if (args.length == 0) {
			player.setGameMode(GameMode.CREATIVE);
			player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "creative");
			return true;
		}
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
			return true;
		}
		((Player) offlinePlayer).setGameMode(GameMode.CREATIVE);
		player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "creative");
		return true;
	}

	/**
	 * Same pattern as creative, with adventure mode.
	 */
	boolean adventure(Player player, String[] args) {
		if (args.length == 0) {
			player.setGameMode(GameMode.ADVENTURE);
			player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "adventure");
			return true;
		}
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
			return true;
		}
		((Player) offlinePlayer).setGameMode(GameMode.ADVENTURE);
		player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "adventure");
		return true;
	}

	/**
	 * Same pattern as creative, with survival mode.
	 */
	boolean survival(Player player, String[] args) {
		if (args.length == 0) {
			player.setGameMode(GameMode.SURVIVAL);
			player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "survival");
			return true;
		}
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
			return true;
		}
		((Player) offlinePlayer).setGameMode(GameMode.SURVIVAL);
		player.sendMessage(ChatColor.GOLD + "Gamemode set to " + ChatColor.RED + "survival");
		return true;
	}

	/**
	 * Moves the sender straight up by a whole number of blocks, keeping X, Z and facing; from Y
	 * 64, /up 10 lands at Y 74.
	 */
	boolean up(Player player, String[] args) {
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "Enter height amount");
			return true;
		}
		Location newLocale = player.getLocation();
		// A non-integer argument throws NumberFormatException and no teleport happens.
		Integer height = Integer.parseInt(args[0]);
		newLocale.add(0, height, 0);
		player.teleport(newLocale);
		return true;
	}

	boolean down(Player player, String[] args) {
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "Enter height amount");
			return true;
		}
		Location newLocale = player.getLocation();
		// Negating the amount reuses the same steps as up: /down 10 from Y 64 lands at Y 54, and a
		// negative amount moves up instead.
		Integer height = 0 - Integer.parseInt(args[0]);
		newLocale.add(0, height, 0);
		player.teleport(newLocale);
		return true;
	}

	// time
	boolean setDay(Player player) {
		// World time is in ticks, and only the sender's world changes.
		player.getWorld().setTime(0);
		player.sendMessage(ChatColor.GOLD + "Time set to " + ChatColor.RED + "day");
		return true;
	}

	boolean setNight(Player player) {
		player.getWorld().setTime(13000);
		player.sendMessage(ChatColor.GOLD + "Time set to " + ChatColor.RED + "night");
		return true;
	}

	boolean setNoon(Player player) {
		player.getWorld().setTime(6000);
		player.sendMessage(ChatColor.GOLD + "Time set to " + ChatColor.RED + "noon");
		return true;
	}

	/**
	 * Flips allowFlight for the sender or a named online player, and the message reports the new
	 * state.
	 */
	boolean toggleFly(Player player, String[] args) {
		if (args.length == 0) {
			if (player.getAllowFlight()) {
				player.setAllowFlight(false);
				player.sendMessage(ChatColor.GOLD + "Flight is " + ChatColor.RED + "disabled");
			} else {
				player.setAllowFlight(true);
				player.sendMessage(ChatColor.GOLD + "Flight is " + ChatColor.RED + "enabled");
			}
			return true;
		}
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
		if (!offlinePlayer.isOnline()) {
			player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
			return true;
		}
		if (((Player) offlinePlayer).getAllowFlight()) {
			((Player) offlinePlayer).setAllowFlight(false);
			player.sendMessage(ChatColor.GOLD + "Flight is " + ChatColor.RED + "disabled " + ChatColor.GOLD + "for "
			+ ChatColor.RED + offlinePlayer.getName());
		} else {
			((Player) offlinePlayer).setAllowFlight(true);
			player.sendMessage(ChatColor.GOLD + "Flight is " + ChatColor.RED + "enabled " + ChatColor.GOLD + "for "
			+ ChatColor.RED + offlinePlayer.getName());
		}
		return true;
	}

	boolean healPlayer(Player player, String[] args) {
		if (args.length == 0) {
			// Both branches restore health to the player's maximum and set the food level to 30.
			player.setHealth(player.getMaxHealth());
			player.setFoodLevel(30);
			player.sendMessage(ChatColor.GOLD + "Healed!");
		} else {
			OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
			if (!offlinePlayer.isOnline()) {
				player.sendMessage(ChatColor.RED + "Player " + args[0] + " is not online");
				return true;
			}
			Player targetPlayer = (Player) offlinePlayer;
			targetPlayer.setHealth(targetPlayer.getMaxHealth());
			targetPlayer.setFoodLevel(30);
			// The confirmation uses the display name, while toggleFly uses the account name.
			player.sendMessage(ChatColor.GOLD + "Healed " + ChatColor.RED + targetPlayer.getDisplayName());
		}
		return true;
	}

	// weather
	boolean clearWeather(Player player) {
		// Only the storm flag is cleared; the thundering flag is left as it was.
		player.getWorld().setStorm(false);
		player.sendMessage(ChatColor.GOLD + "Weather set to " + ChatColor.RED + "sunny");
		return true;
	}

	boolean rainWeather(Player player) {
		player.getWorld().setStorm(true);
		// Thundering is cleared explicitly so rain after a thunder command does not keep the
		// thunder.
		player.getWorld().setThundering(false);
		player.sendMessage(ChatColor.GOLD + "Weather set to " + ChatColor.RED + "raining");
		return true;
	}

	boolean thunderWeather(Player player) {
		player.getWorld().setStorm(true);
		player.getWorld().setThundering(true);
		player.sendMessage(ChatColor.GOLD + "Weather set to " + ChatColor.RED + "thunder storming");
		return true;
	}

	/**
	 * Writes the flag through the shared config and saves it to disk at once, so the listener sees
	 * it on the next message and the choice persists. The argument is matched without regard to
	 * case, and any other word only prints an error.
	 */
	boolean chatformat(Player player, String[] args) {
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "Enter either \"enable\" or \"disable\"");
			return true;
		}
		switch (args[0].toLowerCase()) {
			case "enable":
			config.set("chatFormat", true);
			this.saveConfig();
			player.sendMessage(ChatColor.GOLD + "Chat format has been " + ChatColor.RED + "enabled");
			return true;
			case "disable":
			config.set("chatFormat", false);
			this.saveConfig();
			player.sendMessage(ChatColor.GOLD + "Chat format has been " + ChatColor.RED + "disabled");
			return true;
			default:
			player.sendMessage(ChatColor.RED + "Entered invalid value. Enter either \"enable\" or \"disable\"");
			return true;
		}
	}
}
