// Stand-in for Bukkit's Firework: the server prints it for the player it is spawned at.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {
	private final Location location;

	public Firework(Location location) {
		this.location = location;
	}

	public FireworkMeta getFireworkMeta() {
		return new FireworkMeta();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		location.player.getServer().print(location.player.getName() + " sees a firework: " + meta);
	}
}
