// Stand-in for Bukkit's ShapedRecipe: a 3x3 shape whose letters without an ingredient are empty cells.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] shape;

	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	public void shape(String... shape) {
		this.shape = shape;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/**
	 * Needs three 3-letter rows, matched in place; Bukkit accepts smaller shapes.
	 */
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			if (grid[i] != ingredients.getOrDefault(shape[i / 3].charAt(i % 3), Material.AIR)) {
				return false;
			}
		}
		return true;
	}
}
