// Stand-in for Bukkit's Material: what Tokens and config.yml name, and one item of each enchantable kind.
package org.bukkit;

public enum Material {
	AIR, STICK, GHAST_TEAR, BLAZE_POWDER, SUGAR, ENCHANTED_BOOK, GOLDEN_APPLE, EXP_BOTTLE, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, DIAMOND_SPADE,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, BOW, FISHING_ROD;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
