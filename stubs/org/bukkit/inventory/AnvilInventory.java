// Stand-in for Bukkit's AnvilInventory: two input slots and the result in slot 2.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {
	public AnvilInventory() {
		super(3, "Repairing");
	}
}
