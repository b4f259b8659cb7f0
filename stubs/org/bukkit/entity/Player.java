package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/* Stand-in for the Bukkit API: an online player; what it is sent is printed with its name. */
public class Player extends OfflinePlayer implements CommandSender {
	private final boolean op;
	private final World world;
	private Location location = new Location(0, 64, 0);
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private boolean allowFlight;
	private boolean flying;
	private float walkSpeed = 0.2f;
	private float flySpeed = 0.1f;

	public Player(String name, boolean op, World world) {
		super(name);
		this.op = op;
		this.world = world;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean isOp() {
		return op;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Bukkit throws IllegalArgumentException outside 0 to max health; no check here.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		flying &= allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * No check here; Bukkit throws IllegalArgumentException when flight is not allowed.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	/**
	 * Bukkit rejects values outside -1 to 1 with IllegalArgumentException; this stub takes any.
	 */
	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float flySpeed) {
		this.flySpeed = flySpeed;
	}
}
