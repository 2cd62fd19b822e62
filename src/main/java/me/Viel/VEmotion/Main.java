/*
 * A Bukkit plugin that sends emote messages to chat, with texts taken from the plugin's config. On
 * enable it writes the bundled default config if none exists on disk. onCommand branches on the
 * number of arguments: none prints usage, one handles help, version or reload, and two names an
 * emotion and a target player. Every message is built at call time from the live config, so a
 * reload changes later output without a restart. An emotion is broadcast to every online player
 * only when the sender holds that emotion's permission and the target is online.
 */
package me.Viel.VEmotion;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The only state is the config that JavaPlugin manages; both lifecycle methods and the command
 * handler read or write it through getConfig, saveDefaultConfig and reloadConfig.
 */
public class Main extends JavaPlugin {
	/**
	 * Runs once when the server loads the plugin, before any command is handled, so the config
	 * file is in place before onCommand reads it.
	 */
	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "VEmotion Enabled");
		// Checking for the file first means a config that an admin has already edited is left as
		// it is; only a first start copies the bundled defaults into the data folder.
		File configFile = new File(getDataFolder(), "config.yml");
		if(!configFile.exists()){
			saveDefaultConfig();
		}
	}
	/**
	 * Only logs to the console; nothing is saved, because the plugin never changes its config in
	 * memory.
	 */
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE +"Disabling VEmotion");
	}  
	/**
	 * Returning false makes Bukkit show the command's usage text after this handler's own message,
	 * so false is used for denied permission, an unknown single argument and an unknown emotion.
	 * Returning true, including the fall-through at the end, means the reply already sent is all
	 * the sender sees.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments, two usage lines are sent and control falls through to the final
		// return true.
		if(args.length == 0){
			// PrefixName is looked up on every message; if the key is absent from the config, Java
			// string concatenation inserts the text "null" in its place.
			sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GREEN + "Please use /e <emotion name> <player>");
			sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GOLD + "Type /e ? for help");
		}
		
		else if(args.length == 1){
			// The help list is plain text, so it has to be edited by hand whenever an emotion
			// branch is added to or removed from the two-argument section below.
			if (args[0].equalsIgnoreCase("?")) {
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GREEN + "Use /e <emotion> <player>");
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GOLD + "[Available Emotions]");
				sender.sendMessage(ChatColor.YELLOW + "kick | punch | bite | whistle | laugh | drool | kiss | poke | hug | yell | agree | clap");
				return true;
			}
			// Matching is case-insensitive, so "VER" and "Ver" also print the version line.
			if (args[0].equalsIgnoreCase("ver")) {
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GREEN + "VEmoticon ver0.2");
				return true;
			}
			// Reload needs vemotion.admin. reloadConfig reads config.yml from disk again, so every
			// getString call after it sees the new prefixes and suffixes.
			if (args[0].equalsIgnoreCase("reload")) {
				if(sender.hasPermission("vemotion.admin")){
					reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "VEmotion Configuration Reloaded!");
					return true;
				}
				else{
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that command");
					return false;
				}
			}
			else{
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GREEN + "Please use /e <emotion name> <player>");
				return false;
			}
		}
		else if(args.length != 2){
			sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use Emotion");
		}
		
		//Player 2nd arguments
		else if (args.length == 2) {
			// The lookup happens once, before the emotion is matched, and gives null when no
			// online player matches args[1]; every emotion branch below tests that null.
			Player target = Bukkit.getServer().getPlayer(args[1]);
			// Each emotion branch follows the same pattern: permission vemotion.<name>, then the
			// keys <Name>.prefix and <Name>.suffix. For sender "alpha", target "beta", Kick.prefix
			// "kicked" and Kick.suffix "away", every player sees PrefixName + "alpha kicked beta
			// away", with colour codes between the parts.
			if (args[0].equalsIgnoreCase("kick")) {
				if (sender.hasPermission("vemotion.kick")) {
					if (target != null) {
						// The broadcast goes to each online player, including the sender and the
						// target, and the message is rebuilt on each pass, so the config is read
						// once per recipient.
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Kick.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Kick.suffix"));
						}	
					}
					else {
						// An offline or misspelled target gets a reply only to the sender, and the
						// method still returns true at the end.
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					// A sender without the emotion's permission gets this reply plus Bukkit's
					// usage text, because false is returned.
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("punch")) {
				if (sender.hasPermission("vemotion.punch")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED+ sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Punch.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Punch.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("bite")) {
				if (sender.hasPermission("vemotion.bite")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Bite.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Bite.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("whistle")) {
				if (sender.hasPermission("vemotion.whistle")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Whistle.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Whistle.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("laugh")) {
				if (sender.hasPermission("vemotion.laugh")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Laugh.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Laugh.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("drool")) {
				if (sender.hasPermission("vemotion.drool")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Drool.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Drool.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("kiss")) {
				if (sender.hasPermission("vemotion.kiss")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Kiss.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Kiss.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("poke")) {
				if (sender.hasPermission("vemotion.poke")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Poke.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Poke.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("hug")) {
				if (sender.hasPermission("vemotion.hug")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Hug.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Hug.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("yell")) {
				if (sender.hasPermission("vemotion.yell")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Yell.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Yell.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("agree")) {
				if (sender.hasPermission("vemotion.agree")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Agree.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Agree.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("clap")) {
				if (sender.hasPermission("vemotion.clap")) {
					if (target != null) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + sender.getName() + " " + ChatColor.GREEN + getConfig().getString("Clap.prefix") + ChatColor.GOLD + " " + target.getName() + " " + ChatColor.GREEN + getConfig().getString("Clap.suffix"));
						}	
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player is not Online");
					}
				}
				else {
					sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "You don't have permission to use that Emotion");
					return false;
				}
			}
			else {
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.RED + "That emotion is not available");
				sender.sendMessage(ChatColor.AQUA + getConfig().getString("PrefixName") + ChatColor.GREEN + "Please type /e ? for more info");
				return false;
			}
		} 
		// Reached by the no-argument path, the three-or-more path and every emotion branch that
		// did not return early, including a sent broadcast and an offline target.
		return true;
		
	}
}
