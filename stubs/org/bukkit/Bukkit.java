package org.bukkit;

import org.bukkit.entity.Player;

/* Stand-in for the Bukkit API: finds players on the running stand-in server. */
public class Bukkit {
	static Server server;

	public static Player getPlayer(String name) {
		// Exact name, any case; Bukkit's also matches a name's start.
		return server.players.get(name.toLowerCase());
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new OfflinePlayer(name);
	}
}
