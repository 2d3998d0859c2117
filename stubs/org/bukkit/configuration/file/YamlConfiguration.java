// Stand-in for Bukkit's YamlConfiguration: reads a YAML file through SnakeYAML, its keys as strings.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file)) {
			// Malformed YAML throws here, where Bukkit logs it and returns an empty configuration.
			Map<?, ?> yaml = new Yaml().load(reader);
			if (yaml != null) {
				config.map = strings(yaml);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	private static Map<String, Object> strings(Map<?, ?> yaml) {
		Map<String, Object> map = new LinkedHashMap<>();
		yaml.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? strings((Map<?, ?>) value) : value));
		return map;
	}
}
