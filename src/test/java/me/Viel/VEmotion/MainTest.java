/*
 * Each test makes a new Server over a fresh temporary plugins folder, loads the plug-in from
 * target/classes and feeds it command lines. Console and player messages all go to one byte
 * buffer, which is read back as lines. start records the server and drains the start-up output.
 * send dispatches its lines, then returns and clears the captured output, so each assertion sees
 * only what came after the previous send. A test may call start again: that makes a new Server
 * with new players, but the same folder keeps any config.yml already written.
 */
package me.Viel.VEmotion;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plug-in from the build output in the stand-in server, as its start command does.
 */
class MainTest {
	static final String PREFIX = "§b[VEmotion] ";
	/**
	 * Alice kicking Bob with the bundled Kick texts: sender red, prefix green, target gold, suffix
	 * green.
	 */
	static final String KICK = PREFIX + "§cAlice §akicked§6 Bob §ahard";
	static final String NO_EMOTION = PREFIX + "§cYou don't have permission to use that Emotion";

	@TempDir
	File plugins;
	/**
	 * Shared by the console and every player; the PrintStream flushes on each println, so output
	 * is present before send reads it.
	 */
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	Server server;

	/**
	 * Each spec is "name" or "name=node,node"; for example "Alice=vemotion.kick" puts Alice online
	 * with that one node.
	 */
	List<String> start(String... online) throws Exception {
		server = new Server(plugins, new PrintStream(bytes, true, UTF_8));
		server.start(new File("target/classes"), online);
		return send();
	}
	List<String> send(String... lines) {
		for (String line : lines) {
			server.dispatch(line);
		}
		// Reading and then resetting means a later call with no lines returns only output that
		// arrived since, as after stop.
		List<String> got = bytes.toString(UTF_8).lines().toList();
		bytes.reset();
		return got;
	}
	Path config() {
		// The data folder is named after plugin.yml's name, so this resolves to
		// VEmotion/config.yml.
		return plugins.toPath().resolve("VEmotion/config.yml");
	}

	@Test
	void startWritesBundledConfigOnceAndKeepsEdits() throws Exception {
		assertEquals(List.of("CONSOLE: §dVEmotion Enabled"), start());
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config()));
		Files.writeString(config(), "PrefixName: '<edited> '\n");
		start("Alice");
		assertEquals(List.of("Alice: §b<edited> §aVEmoticon ver0.2"), send("Alice /e ver"));
	}
	@Test
	void stopShowsDisableLine() throws Exception {
		start();
		server.stop();
		assertEquals(List.of("CONSOLE: §dDisabling VEmotion"), send());
	}
	@Test
	void bareCommandGivesUsage() throws Exception {
		start("Alice");
		assertEquals(List.of("Alice: " + PREFIX + "§aPlease use /e <emotion name> <player>", "Alice: " + PREFIX + "§6Type /e ? for help"), send("Alice /e"));
	}
	@Test
	void helpListsTheEmotions() throws Exception {
		start("Alice");
		assertEquals(List.of("Alice: " + PREFIX + "§aUse /e <emotion> <player>", "Alice: " + PREFIX + "§6[Available Emotions]",
				"Alice: §ekick | punch | bite | whistle | laugh | drool | kiss | poke | hug | yell | agree | clap"), send("Alice /e ?"));
	}
	@Test
	void verGivesVersion() throws Exception {
		start("Alice");
		assertEquals(List.of("Alice: " + PREFIX + "§aVEmoticon ver0.2"), send("Alice /e ver"));
	}
	@Test
	void reloadRereadsEditedConfig() throws Exception {
		// The kick before the edit makes the texts get read once, so the output after the edit
		// proves that reload read the file again.
		start("Alice=vemotion.kick", "Bob");
		send("Alice /e kick Bob");
		Files.writeString(config(), "PrefixName: '<new> '\nKick:\n  prefix: booted\n  suffix: far\n");
		String line = "§b<new> §cAlice §abooted§6 Bob §afar";
		assertEquals(List.of("CONSOLE: §aVEmotion Configuration Reloaded!", "Alice: " + line, "Bob: " + line),
				send("console /e reload", "Alice /e kick Bob"));
	}
	@Test
	void reloadWithoutAdminIsRefusedAndOldTextsStay() throws Exception {
		start("Alice=vemotion.kick", "Bob");
		send("Alice /e kick Bob");
		Files.writeString(config(), "PrefixName: '<new> '\n");
		// The trailing "/e" shows that onCommand returned false; the kick still uses the old
		// prefix because the file was not read again.
		assertEquals(List.of("Alice: " + PREFIX + "§cYou don't have permission to use that command", "Alice: /e", "Alice: " + KICK, "Bob: " + KICK),
				send("Alice /e reload", "Alice /e kick Bob"));
	}
	@Test
	void emotionBroadcastsToEveryOnlinePlayer() throws Exception {
		start("Alice=vemotion.kick", "Bob", "Carol");
		// The mixed-case emotion and the lower-case target still match; broadcast order is the
		// start order, kept by the LinkedHashMap of players.
		assertEquals(List.of("Alice: " + KICK, "Bob: " + KICK, "Carol: " + KICK), send("Alice /e KiCk bob"));
	}
	@Test
	void wrongUsesAreAnswered() throws Exception {
		start("Alice", "Bob");
		assertEquals(List.of("Alice: " + PREFIX + "§cThat emotion is not available", "Alice: " + PREFIX + "§aPlease type /e ? for more info", "Alice: /e",
				"Alice: " + PREFIX + "§aPlease use /e <emotion name> <player>", "Alice: /e", "Alice: " + PREFIX + "§cYou don't have permission to use Emotion"),
				send("Alice /e dance Bob", "Alice /e dance", "Alice /e kick Bob now"));
	}
	@Test
	void everyListedEmotionUsesItsOwnTextsAndNode() throws Exception {
		start("Alice");
		// The third help line, minus "Alice: §e", split on " | " gives the emotion names.
		List<String> names = List.of(send("Alice /e ?").get(2).substring("Alice: §e".length()).split(" \\| "));
		Map<String, Map<String, String>> texts = new Yaml().load(Files.readString(config()));
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			// Sections use a capitalised key: "kick" becomes "Kick".
			Map<String, String> text = texts.get(name.substring(0, 1).toUpperCase() + name.substring(1));
			String line = PREFIX + "§cAlice §a" + text.get("prefix") + "§6 Bob §a" + text.get("suffix");
			start("Alice=vemotion." + name, "Bob");
			assertEquals(List.of("Alice: " + line, "Bob: " + line), send("Alice /e " + name + " Bob"));
			// The next emotion wraps with modulo; with 12 names, i = 11 gives (11 + 1) % 12 = 0,
			// which is kick.
			assertEquals(List.of("Alice: " + NO_EMOTION, "Alice: /e"), send("Alice /e " + names.get((i + 1) % names.size()) + " Bob"));
		}
	}
	@Test
	void deniedSenderAloneIsToldWhy() throws Exception {
		start("Alice=vemotion.kick", "Bob");
		// Bob is refused whether the target is online or not, so permission is checked first;
		// Alice's kick of offline Carol gives an unprefixed line and no usage line.
		assertEquals(List.of("Bob: " + NO_EMOTION, "Bob: /e", "Bob: " + NO_EMOTION, "Bob: /e", "Alice: §cPlayer is not Online"),
				send("Bob /e kick Alice", "Bob /e kick Carol", "Alice /e kick Carol"));
	}
}
