package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: an online player with a name and the permission nodes it was given.
 * Every message it gets is printed as "<name>: <message>".
 */
public class Player implements CommandSender {
	private final String name;
	private final Collection<String> nodes;
	private final PrintStream out;

	public Player(String name, Collection<String> nodes, PrintStream out) {
		this.name = name;
		this.nodes = nodes;
		this.out = out;
	}
	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}
	public boolean hasPermission(String node) {
		// Only the nodes named at start count; Bukkit would also grant nodes to ops and apply
		// plugin.yml permission defaults.
		return nodes.contains(node);
	}
	public String getName() {
		return name;
	}
}
