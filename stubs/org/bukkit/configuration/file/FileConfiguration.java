// Stand-in for Bukkit's FileConfiguration: saves its values as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(map, writer);
		}
	}
}
