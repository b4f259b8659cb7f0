package org.bukkit;

/* Stand-in for the Bukkit API: a player known by name, who is not online. */
public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		// Always false here; Bukkit's reports whether the player is online.
		return false;
	}
}
