// Stand-in for Bukkit's Player: hand, inventory, open view, sneaking and potion effects; what it hears is printed.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36, "Inventory");
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private ItemStack hand;
	private InventoryView view;
	private boolean sneaking;

	public Player(Server server, String name) {
		super(server, name);
	}

	public ItemStack getItemInHand() {
		return hand == null ? new ItemStack(Material.AIR) : hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory top) {
		view = new InventoryView(top, this);
	}

	public void closeInventory() {
		view = null;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public Location getLocation() {
		return new Location(this);
	}

	public World getWorld() {
		return new World();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		getServer().print(getName() + " hears " + sound);
	}

	/**
	 * force is ignored and any existing effect is replaced; Bukkit without force leaves it and
	 * returns false.
	 */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	/**
	 * Effects age only through this call; Bukkit counts them down every tick.
	 */
	public void passTicks(int ticks) {
		effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - ticks, effect.getAmplifier()));
		effects.values().removeIf(effect -> effect.getDuration() <= 0);
	}
}
