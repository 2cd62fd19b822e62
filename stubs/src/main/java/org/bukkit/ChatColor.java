package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours Main uses, each printed as the section sign and its code.
 */
public enum ChatColor {
	/**
	 * Only six colours, where Bukkit's ChatColor has sixteen plus formats.
	 */
	GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
