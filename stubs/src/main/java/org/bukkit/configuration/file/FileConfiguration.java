package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a YAML file read with SnakeYAML, looked up by dotted path.
 */
public class FileConfiguration {
	private final Object values;

	public FileConfiguration(File file) {
		Object loaded = null;
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				loaded = new Yaml().load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		values = loaded;
	}
	// Follows "Kick.prefix" through the nested maps; null for a missing key.
	public String getString(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		// No defaults are consulted; in Bukkit, a missing key falls back to the configuration's
		// defaults.
		return value == null ? null : value.toString();
	}
}
