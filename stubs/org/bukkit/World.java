// Stand-in for Bukkit's World: spawns the fireworks Tokens asks for.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
	public Firework spawn(Location location, Class<Firework> type) {
		return new Firework(location);
	}
}
