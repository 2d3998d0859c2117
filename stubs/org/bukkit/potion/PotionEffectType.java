// Stand-in for Bukkit's PotionEffectType: the staffs' effects.
package org.bukkit.potion;

public enum PotionEffectType {
	INCREASE_DAMAGE, SPEED, REGENERATION
}
