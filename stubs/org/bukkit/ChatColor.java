package org.bukkit;

/* Stand-in for the Bukkit API: chat colours, each written as Minecraft's formatting code. */
public enum ChatColor {
	/**
	 * Only some of Bukkit's colours and formats.
	 */
	AQUA('b'), RED('c'), YELLOW('e'), GOLD('6'), GRAY('7'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
