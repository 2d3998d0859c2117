// Stand-in for Bukkit's LivingEntity: a mob with its killer and metadata.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.metadata.FixedMetadataValue;

public class LivingEntity {
	public Player killer;
	private final EntityType type;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

	public LivingEntity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * One value per key here; Bukkit keeps one per plugin.
	 */
	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}
}
