// Stand-in for Bukkit's EntityType: a few mobs, named as the game names them.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, CREEPER, SPIDER, PIG;

	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
