// Stand-in for Bukkit's Sound: the sounds Tokens plays.
package org.bukkit;

public enum Sound {
	ITEM_BREAK, LEVEL_UP
}
