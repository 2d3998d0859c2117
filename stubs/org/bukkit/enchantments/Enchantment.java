// Stand-in for Bukkit's Enchantment: the game's 24, in the order of Tokens.enchantmentNames.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

/**
 * An enum here; in Bukkit Enchantment is a class whose enchantments are static fields, so values()
 * and valueOf exist only in this stub.
 */
public enum Enchantment {
	// maximum level, conflict group (enchantments of one group conflict), the endings of the item names it goes on
	DURABILITY(3, "", Enchantment.ARMOR + Enchantment.TOOLS + " _SWORD BOW ROD"),
	PROTECTION_ENVIRONMENTAL(4, "protection", Enchantment.ARMOR),
	LOOT_BONUS_BLOCKS(3, "mining", Enchantment.TOOLS),
	PROTECTION_FIRE(4, "protection", Enchantment.ARMOR),
	DIG_SPEED(5, "", Enchantment.TOOLS),
	PROTECTION_FALL(4, "", "_BOOTS"),
	SILK_TOUCH(1, "mining", Enchantment.TOOLS),
	PROTECTION_EXPLOSIONS(4, "protection", Enchantment.ARMOR),
	PROTECTION_PROJECTILE(4, "protection", Enchantment.ARMOR),
	OXYGEN(3, "", "_HELMET"),
	WATER_WORKER(1, "", "_HELMET"),
	THORNS(3, "", Enchantment.ARMOR),
	ARROW_INFINITE(1, "", "BOW"),
	DAMAGE_UNDEAD(5, "damage", "_SWORD _AXE"),
	ARROW_FIRE(1, "", "BOW"),
	DAMAGE_ALL(5, "damage", "_SWORD _AXE"),
	ARROW_KNOCKBACK(2, "", "BOW"),
	KNOCKBACK(2, "", "_SWORD"),
	ARROW_DAMAGE(5, "", "BOW"),
	DAMAGE_ARTHROPODS(5, "damage", "_SWORD _AXE"),
	LOOT_BONUS_MOBS(3, "", "_SWORD"),
	FIRE_ASPECT(2, "", "_SWORD"),
	LURE(3, "", "ROD"),
	LUCK(3, "", "ROD");

	static final String ARMOR = "_HELMET _CHESTPLATE _LEGGINGS _BOOTS ", TOOLS = "_PICKAXE _AXE _SPADE";

	private final int maxLevel;
	private final String group, targets;

	Enchantment(int maxLevel, String group, String targets) {
		this.maxLevel = maxLevel;
		this.group = group;
		this.targets = targets;
	}

	public String getName() {
		return name();
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public boolean canEnchantItem(ItemStack item) {
		for (String target : targets.split(" ")) {
			if (item.getType().name().endsWith(target)) {
				return true;
			}
		}
		return false;
	}

	public boolean conflictsWith(Enchantment other) {
		return other != this && !group.isEmpty() && group.equals(other.group);
	}

	/**
	 * Unknown names throw here; Bukkit returns null.
	 */
	public static Enchantment getByName(String name) {
		return valueOf(name);
	}
}
