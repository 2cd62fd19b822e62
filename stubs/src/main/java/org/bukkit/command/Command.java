package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: the stand-in Server only hands it to onCommand.
 */
public class Command {
}
