// Stand-in for Bukkit's InventoryView: an open inventory above the player's own; raw slots count the top one's first.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class InventoryView {
	private final Inventory top;
	private final Player player;

	public InventoryView(Inventory top, Player player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Player getPlayer() {
		return player;
	}

	public int convertSlot(int rawSlot) {
		return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
	}

	public ItemStack getItem(int rawSlot) {
		ItemStack item = rawSlot < top.getSize() ? top.getItem(rawSlot) : player.getInventory().getItem(convertSlot(rawSlot));
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public String toString() {
		return top.toString();
	}
}
