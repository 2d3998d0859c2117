// Stand-in for Bukkit's FireworkEffect, which here is its own builder.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		BALL_LARGE
	}

	private boolean flicker, trail;
	private Type type;
	private Color color;

	public static FireworkEffect builder() {
		return new FireworkEffect();
	}

	public FireworkEffect flicker(boolean flicker) {
		this.flicker = flicker;
		return this;
	}

	public FireworkEffect trail(boolean trail) {
		this.trail = trail;
		return this;
	}

	public FireworkEffect with(Type type) {
		this.type = type;
		return this;
	}

	public FireworkEffect withColor(Color color) {
		this.color = color;
		return this;
	}

	/**
	 * Returns itself, so it stays mutable; Bukkit's build makes an immutable effect.
	 */
	public FireworkEffect build() {
		return this;
	}

	public String toString() {
		return type + " " + color + (flicker ? " flicker" : "") + (trail ? " trail" : "");
	}
}
