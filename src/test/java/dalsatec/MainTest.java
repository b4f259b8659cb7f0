package dalsatec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Player admin;
	Player guest;
	World world;

	@BeforeEach
	void start() throws Exception {
		// Server replies and Player.sendMessage lines all collect in out; the true argument
		// flushes after each println.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(folder);
		server.console("op Admin");
		server.console("join Guest");
		admin = Bukkit.getPlayer("Admin");
		// Lower-case "guest" still finds Guest because players are keyed by lower-cased name.
		guest = Bukkit.getPlayer("guest");
		// Both players were made with the server's single world, so world time and weather checks
		// can read it through Admin.
		world = admin.getWorld();
	}

	// Admin types each line; what is printed, colours and Admin's name left out
	String admin(String... lines) {
		// Clearing first makes the result only what these lines printed.
		out.reset();
		for (String line : lines) {
			server.console("Admin: " + line);
		}
		// Only Admin's prefix is removed, so lines that reach Guest still show "[Guest] ", as the
		// chat test expects.
		return out.toString(UTF_8).replaceAll("\u00a7.|\\[Admin\\] ", "");
	}

	String config() throws Exception {
		return Files.readString(new File(folder, "plugins/dalsatec/config.yml").toPath());
	}

	@Test
	void enablingWritesChatFormatAndKeepsASavedValue() throws Exception {
		assertEquals("chatFormat: true\n", config());
		admin("/chatformat disable");
		// A second server on the same folder enables the plug-in again; the value stays false, so
		// enabling must not overwrite a saved chatFormat.
		new Server(folder);
		assertEquals("chatFormat: false\n", config());
	}

	@Test
	void gameModes() {
		assertEquals("Gamemode set to creative\nGamemode set to adventure\n", admin("/creative", "/adventure Guest"));
		assertEquals("CREATIVE ADVENTURE", admin.getGameMode() + " " + guest.getGameMode());
		admin("/adventure", "/survival guest");
		assertEquals("ADVENTURE SURVIVAL", admin.getGameMode() + " " + guest.getGameMode());
		admin("/survival", "/creative Guest");
		assertEquals("SURVIVAL CREATIVE", admin.getGameMode() + " " + guest.getGameMode());
	}

	@Test
	void upAndDown() {
		admin("/up 10", "/down 3");
		// Players start at y 64, so 64 + 10 - 3 gives block y 71.
		assertEquals(71, admin.getLocation().getBlockY());
	}

	@Test
	void time() {
		assertEquals("Time set to night\n", admin("/night"));
		assertEquals(13000, world.getTime());
		admin("/noon");
		assertEquals(6000, world.getTime());
		admin("/day");
		assertEquals(0, world.getTime());
	}

	@Test
	void flyToggles() {
		assertEquals("Flight is enabled\nFlight is enabled for Guest\n", admin("/fly", "/fly guest"));
		assertEquals("true true", admin.getAllowFlight() + " " + guest.getAllowFlight());
		assertEquals("Flight is disabled\nFlight is disabled for Guest\n", admin("/fly", "/fly Guest"));
		assertEquals("false false", admin.getAllowFlight() + " " + guest.getAllowFlight());
	}

	@Test
	void heal() {
		admin.setHealth(3);
		guest.setHealth(4);
		guest.setFoodLevel(5);
		assertEquals("Healed!\nHealed Guest\n", admin("/heal", "/heal guest"));
		assertEquals("20.0 30 20.0 30", admin.getHealth() + " " + admin.getFoodLevel() + " " + guest.getHealth() + " "
				+ guest.getFoodLevel());
	}

	@Test
	void weather() {
		assertEquals("Weather set to thunder storming\n", admin("/thunder"));
		assertEquals("true true", world.hasStorm() + " " + world.isThundering());
		admin("/rain");
		assertEquals("true false", world.hasStorm() + " " + world.isThundering());
		admin("/thunder", "/sun");
		assertEquals(false, world.hasStorm());
	}

	@Test
	void speedWalkingAndFlying() {
		assertEquals("Walking speed set to 4\nWalking speed of Guest set to 2\n", admin("/speed 4", "/speed Guest 2"));
		admin("/fly", "/fly Guest");
		// These console lines set flying from getAllowFlight, so after /fly both are in the air
		// and /speed then changes flying speed.
		server.console("flying Admin");
		server.console("flying Guest");
		assertEquals("Flying speed set to 7\nFlying speed of Guest set to 3\n", admin("/speed 7", "/speed Guest 3"));
		// The expected values show the scale: walking speed n becomes n / 5 (4 gives 0.8, 2 gives
		// 0.4), and flying speed n becomes n / 10 (7 gives 0.7, 3 gives 0.3).
		assertEquals("0.8 0.7 0.4 0.3", admin.getWalkSpeed() + " " + admin.getFlySpeed() + " " + guest.getWalkSpeed() + " "
				+ guest.getFlySpeed());
	}

	@Test
	void playerInfo() {
		admin("/creative Guest");
		assertEquals("-------------------------------------\nPlayer info for Guest\nGamemode: creative\nHealth: 20   Hunger: 20\n"
				+ "Location: world 0 64 0\nXP Level: 0\n-------------------------------------\n", admin("/playerinfo Guest"));
	}

	@Test
	void chatFormatIsSaved() throws Exception {
		assertEquals("Chat format has been disabled\n", admin("/chatformat disable"));
		assertEquals("chatFormat: false\n", config());
		assertEquals("Chat format has been enabled\n", admin("/chatFormat ENABLE"));
		assertEquals("chatFormat: true\n", config());
	}

	@Test
	void chatNamesOperatorsInRedAndOthersInYellow() {
		out.reset();
		server.console("Admin: hi");
		server.console("Guest: 50% off");
		// Every chat line goes to both players, so each appears twice; section signs are shown as
		// & to compare codes, and "50% off" checks that a percent sign in the message comes
		// through unchanged.
		assertEquals("[Admin] &cAdmin &b&l> &r&7hi\n[Guest] &cAdmin &b&l> &r&7hi\n"
				+ "[Admin] &eGuest &b&l> &r&750% off\n[Guest] &eGuest &b&l> &r&750% off\n",
				out.toString(UTF_8).replace('\u00a7', '&'));
		// With the format disabled, the event's default "<name> message" form is sent.
		assertEquals("Chat format has been disabled\n<Admin> hello\n[Guest] <Admin> hello\n", admin("/chatformat disable", "hello"));
	}

	@Test
	void refusals() {
		out.reset();
		server.console("Guest: /night");
		server.console("/night");
		// Guest is not an operator; a bare "/" line goes to the console sender, which prints with
		// no name prefix. out is read directly here, so colour codes stay.
		assertEquals("[Guest] \u00a7cYou do not have permission to use this command\n\u00a7cOnly players can use this command\n",
				out.toString(UTF_8));
		// Time still at 0 shows the refused /night changed nothing.
		assertEquals(0, world.getTime());
		assertEquals("Player Nobody is not online\nPlayer nobody is not online\nPlayer Nobody is offline\n",
				admin("/heal Nobody", "/speed nobody 1", "/playerinfo Nobody"));
	}

	@Test
	void missingArguments() {
		assertEquals("Enter height amount\nEnter height amount\n/speed <speed value>\nNo player selected\n"
				+ "Enter either \"enable\" or \"disable\"\nEntered invalid value. Enter either \"enable\" or \"disable\"\n",
				admin("/up", "/down", "/speed", "/playerinfo", "/chatformat", "/chatformat on"));
	}

	@Test
	void speedOverTheLimitIsRefused() {
		// Walking speed is capped at 5, and a decimal such as 5.5 is parsed and refused too; while
		// flying the cap is 10.
		assertEquals("Speed must be below or equal to 5\nSpeed must be below or equal to 5\n", admin("/speed 6", "/speed Guest 5.5"));
		admin("/fly", "/fly Guest");
		server.console("flying Admin");
		server.console("flying Guest");
		assertEquals("Speed must be below or equal to 10\nSpeed must be below or equal to 10\n", admin("/speed 11", "/speed Guest 11"));
		// Refused values leave each speed at the Player defaults of 0.2 walking and 0.1 flying.
		assertEquals("0.2 0.1 0.2 0.1", admin.getWalkSpeed() + " " + admin.getFlySpeed() + " " + guest.getWalkSpeed() + " "
				+ guest.getFlySpeed());
	}
}
