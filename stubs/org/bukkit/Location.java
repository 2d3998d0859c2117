// Stand-in for Bukkit's Location: here only the player who stands there.
package org.bukkit;

import org.bukkit.entity.Player;

public class Location {
	public final Player player;

	public Location(Player player) {
		this.player = player;
	}
}
