/*
 * Formats each chat message: ops get a red name, others a yellow one, then a bold aqua arrow and
 * the gray message.
 */
package dalsatec;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Events implements Listener{
	FileConfiguration config;

	Events(FileConfiguration config){
		this.config = config;
	}
	
	@EventHandler
	public void chatFormat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		// The flag is read from the shared config on every message, so a change made through the
		// chatformat command takes effect on the next line of chat.
		if (!config.getBoolean("chatFormat")) {
			return;
		}
		// %2$s is the chat message, filled in by the event's formatter
		if (player.isOp()) {
			event.setFormat(ChatColor.RED + player.getName() + " " + ChatColor.AQUA + ChatColor.BOLD + "> "
					+ ChatColor.RESET + ChatColor.GRAY + "%2$s");
		} else {
			event.setFormat(ChatColor.YELLOW + player.getName() + " " + ChatColor.AQUA + ChatColor.BOLD + "> "
					+ ChatColor.RESET + ChatColor.GRAY + "%2$s");
		}
	}
}
