// Stand-in for Bukkit's Color: the firework colours Tokens uses.
package org.bukkit;

public enum Color {
	RED, BLUE, FUCHSIA
}
