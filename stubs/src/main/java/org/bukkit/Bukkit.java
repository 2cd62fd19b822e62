package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static entry point: answers for the running stand-in Server.
 */
public final class Bukkit {
	/**
	 * Replaced by every new Server; Bukkit's setServer refuses to redefine it.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}
	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
