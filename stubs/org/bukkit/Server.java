// Stand-in for Bukkit's Server and a Minecraft server around it: loads the plug-in that plugin.yml names,
// then reads console lines "<player> <verb> ...", each one player's action (README.md lists the verbs).
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		print("Enabled " + description.get("name"));
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		new Server(new File("plugins"), System.out).run(new Scanner(System.in));
	}

	public void run(Scanner in) {
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			try {
				act(line.split(" +"));
			} catch (Exception e) {
				print(line + ": " + e);
			}
		}
	}

	/**
	 * Bukkit's Server has no such method. The first word names a player, created with no
	 * permissions the first time it appears; the second word is a verb or a slash command.
	 */
	private void act(String[] words) {
		if (words.length < 2) {
			return;
		}
		Player player = players.computeIfAbsent(words[0], name -> new Player(this, name));
		String[] args = Arrays.copyOfRange(words, 2, words.length);
		ItemStack held = player.getItemInHand();
		switch (words[1]) {
		case "perm":
			player.permissions.add(args[0]);
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(args[0])));
			break;
		case "sneak":
			player.setSneaking(!player.isSneaking());
			print(player.getName() + " sneaking: " + player.isSneaking());
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held));
			break;
		case "wait":
			player.passTicks(Integer.parseInt(args[0]));
			break;
		case "craft":
			Material[] grid = new Material[9];
			for (int i = 0; i < 9; i++) {
				grid[i] = Material.valueOf(args[i]);
			}
			ItemStack result = null;
			for (ShapedRecipe recipe : recipes) {
				if (recipe.matches(grid)) {
					result = recipe.getResult();
					player.setItemInHand(result);
				}
			}
			print(player.getName() + " crafted " + (result == null ? "nothing" : result));
			break;
		case "click":
			click(player, Integer.parseInt(args[0]));
			break;
		case "anvil":
			Inventory anvil = new AnvilInventory();
			ItemStack renamed = new ItemStack(held);
			ItemMeta meta = renamed.getItemMeta();
			meta.setDisplayName(String.join(" ", args));
			renamed.setItemMeta(meta);
			anvil.setItem(0, held);
			anvil.setItem(2, renamed);
			player.openInventory(anvil);
			if (!click(player, 2)) {
				player.setItemInHand(renamed);
			}
			player.closeInventory();
			break;
		case "kill":
			LivingEntity mob = new LivingEntity(EntityType.valueOf(args[0]));
			pluginManager.callEvent(new CreatureSpawnEvent(mob, args.length > 1 && args[1].equals("spawner") ? SpawnReason.SPAWNER : SpawnReason.NATURAL));
			mob.killer = player;
			pluginManager.callEvent(new EntityDeathEvent(mob));
			print(player.getName() + " killed a " + mob.getType().getName());
			break;
		case "show":
			print(player.getName() + " holds " + held + ", effects " + player.getActivePotionEffects() + "\nopen: " + player.getOpenInventory() + "\n" + player.getInventory());
			break;
		default:
			String label = words[1].substring(1);
			if (words[1].startsWith("/") && commands.containsKey(label)) {
				plugin.onCommand(player, new Command(label), label, args);
			} else {
				print("Unknown command. Type \"/help\" for help.");
			}
		}
	}

	/**
	 * Bukkit has no such call; it fires a click on the player's open view and returns true when a
	 * listener cancelled it.
	 */
	private boolean click(Player player, int rawSlot) {
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
		pluginManager.callEvent(event);
		print(player.getName() + "'s click on slot " + rawSlot + (event.isCancelled() ? " was cancelled" : " went through"));
		return event.isCancelled();
	}

	public void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
	}

	/**
	 * The owner is ignored here, where Bukkit keeps it as the inventory's holder.
	 */
	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
