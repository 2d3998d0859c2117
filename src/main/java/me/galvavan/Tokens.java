/*
 * Runs a token economy on a Bukkit server. Players earn tokens from mob kills, and balances are
 * kept in tokens.yml by player name and saved after every change. Tokens pay for staff spells,
 * shop items bought through a chest GUI, and enchantments picked in two chained GUIs. onEnable
 * must run first: it builds the staff items and recipes, loads tokens.yml and registers the
 * listeners. The GUIs are recognised by their coloured titles, and prices are stored as a last
 * lore line "<aqua>N tokens", which the click handler reads back.
 */
package me.galvavan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Tokens extends JavaPlugin implements Listener {

	/**
	 * Path of tokens.yml in the data folder. It is set in onEnable and every balance change saves
	 * to it.
	 */
	public File file;
	/**
	 * Top-level keys are player names and values are integer balances. A missing key reads as 0
	 * everywhere it is used.
	 */
	public FileConfiguration tokens;
	
	/**
	 * Filled in onEnable, but no other method here reads it.
	 */
	public HashMap<Enchantment, String> eNames = new HashMap<>();
	
	/**
	 * The three staff items are only complete after onEnable gives them meta. They are used as
	 * recipe results.
	 */
	public ItemStack speed = new ItemStack(Material.STICK);
	public ItemStack regen = new ItemStack(Material.STICK);
	public ItemStack strength = new ItemStack(Material.STICK);
	
	/**
	 * The name at index i labels Enchantment.values()[i]. createEnchantmentGui and the enchant
	 * click handler both rely on this positional match.
	 */
	public String[] enchantmentNames = {"Unbreaking", "Protection", "Fortune", "Fire Protection", "Efficiency", "Feather Falling", "Silk Touch", "Blast Protection", 
			"Projectile Protection", "Respiration", "Aqua Affinity", "Thorns", "Infinity", "Smite", "Flame", "Sharpness", "Punch", "Knockback", "Power",
			"Bane of Arthropods", "Looting", "Fire Aspect", "Lure", "Luck of the Sea"};

	public void onEnable() {
		
		// A single meta object carries the enchant glint and the two lore lines. Only its display
		// name changes between the three setItemMeta calls, so each staff gets the name set just
		// before its call.
		ItemMeta meta = regen.getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		List lore = new ArrayList();
		lore.add(ChatColor.GREEN + "Uses left: 10");
		lore.add(ChatColor.GREEN + "2 tokens per cast");
		meta.setLore(lore);
		meta.setDisplayName(ChatColor.RED + "Staff O' Strength");
		strength.setItemMeta(meta);
		meta.setDisplayName(ChatColor.DARK_BLUE + "Staff O' Speed");
		speed.setItemMeta(meta);
		meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Staff O' Regen");
		regen.setItemMeta(meta);
		
		ShapedRecipe regenR = new ShapedRecipe(regen);
		regenR.shape("XMX", "XSX", "XSX");
		regenR.setIngredient('M', Material.GHAST_TEAR);
		regenR.setIngredient('S', Material.STICK);
		
		ShapedRecipe strR = new ShapedRecipe(strength);
		strR.shape("XMX", "XSX", "XSX");
		strR.setIngredient('M', Material.BLAZE_POWDER);
		strR.setIngredient('S', Material.STICK);
		
		ShapedRecipe speedR = new ShapedRecipe(speed);
		speedR.shape("XMX", "XSX", "XSX");
		speedR.setIngredient('M', Material.SUGAR);
		speedR.setIngredient('S', Material.STICK);
		
		getServer().addRecipe(regenR);
		getServer().addRecipe(strR);
		getServer().addRecipe(speedR);
		
		// Pairs names and enchantments by index, so only as many enchantments as there are names
		// get an entry.
		for(int i = 0; i < enchantmentNames.length; i++) {
			eNames.put(Enchantment.values()[i], enchantmentNames[i]);
		}
		
		saveDefaultConfig();
		
		getServer().getPluginManager().registerEvents(this, this);

		// Loads the saved balances. If the file does not exist yet, the configuration starts empty
		// and is created on the first save.
		file = new File(getDataFolder() + File.separator + "tokens.yml");
		tokens = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration gettokens() {
		return tokens;
	}

	@EventHandler
	public void onCast(PlayerInteractEvent event) {
		
		// A cast needs a sneaking right-click, in air or on a block, with a stick whose first lore
		// line starts with the green "Uses left: " marker that onEnable and the rewrite below both
		// put there.
		if(event.getPlayer().isSneaking() && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && event.getItem() != null && event.getItem().getType() == Material.STICK &&
				event.getItem().hasItemMeta() && event.getItem().getItemMeta().hasLore() && event.getItem().getItemMeta().getLore().get(0).startsWith(ChatColor.GREEN + "Uses left: ")) {
			
			ItemStack item = event.getItem();
			
			// Two tokens are charged before the staff is identified. Every branch that applies no
			// effect hands them back with addtokens.
			if(!removetokens(event.getPlayer().getName(), 2)) {
				event.getPlayer().sendMessage(ChatColor.RED + "You don't have enough tokens to cast this spell");
				return;
			}
			
			Player player = event.getPlayer();
			
			// The marker is two colour-code characters plus the 11 characters of "Uses left: ", so
			// the count starts at index 13. For example, "§aUses left: 10" yields "10".
			int usesLeft = Integer.parseInt(item.getItemMeta().getLore().get(0).substring(13, item.getItemMeta().getLore().get(0).length()));
			
			// The display name picks the effect. 1200 ticks is 60 seconds at 20 ticks per second,
			// and amplifier 1 is level II.
			if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Staff O' Strength")) {
				
				// Casting while the effect is already active refunds the 2 tokens and leaves the
				// uses count unchanged.
				if(player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
					
					event.getPlayer().sendMessage(ChatColor.GRAY + "You already have this potion effect applied!");
					addtokens(player.getName(), 2);
					return;
					
				}
				
				event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1200, 1), true);
				event.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully applied this potion effect!");
				
				// A red large-ball firework with power 1 spawns at the player as a visual cue
				// only.
				Firework f = event.getPlayer().getWorld().spawn(event.getPlayer().getLocation(), Firework.class);
				FireworkMeta fm = f.getFireworkMeta();
				fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.RED).build());
				fm.setPower(1);
				f.setFireworkMeta(fm);
				
			} else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_BLUE + "Staff O' Speed")) {
				
				if(player.hasPotionEffect(PotionEffectType.SPEED)) {
					
					event.getPlayer().sendMessage(ChatColor.GRAY + "You already have this potion effect applied!");
					addtokens(player.getName(), 2);
					return;
					
				}
				
				event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 1), true);
				event.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully applied this potion effect!");
				
				Firework f = event.getPlayer().getWorld().spawn(event.getPlayer().getLocation(), Firework.class);
				FireworkMeta fm = f.getFireworkMeta();
				fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.BLUE).build());
				fm.setPower(1);
				f.setFireworkMeta(fm);
				
			} else if(item.getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "Staff O' Regen")) {
				
				if(player.hasPotionEffect(PotionEffectType.REGENERATION)) {
					
					event.getPlayer().sendMessage(ChatColor.GRAY + "You already have this potion effect applied!");
					addtokens(player.getName(), 2);
					return;
					
				}
				
				// Regeneration lasts 600 ticks, which is 30 seconds, unlike the 60 seconds of the
				// other two staffs.
				event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 1), true);
				event.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully applied this potion effect!");
				
				Firework f = event.getPlayer().getWorld().spawn(event.getPlayer().getLocation(), Firework.class);
				FireworkMeta fm = f.getFireworkMeta();
				fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.FUCHSIA).build());
				fm.setPower(1);
				f.setFireworkMeta(fm);
				
			} else {
				addtokens(player.getName(), 2);
				return;
			}
			
			// On the last use the held item is removed with a break sound. Otherwise the count
			// drops by one.
			if(usesLeft == 1) {
				
				event.getPlayer().setItemInHand(null);
				event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ITEM_BREAK, 1, 1);
				
			} else { 
				
				// Both lore lines are rebuilt so the marker stays first and onCast keeps
				// recognising the staff.
				List lore = Arrays.asList(ChatColor.GREEN + "Uses left: " + (usesLeft - 1), ChatColor.GREEN + "2 tokens per cast");
				ItemMeta meta = item.getItemMeta();
				meta.setLore(lore);
				item.setItemMeta(meta);
				
				event.getPlayer().setItemInHand(item);
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
	    // Stops staffs from being renamed on an anvil by blocking the pick-up of the result.
	    if (!e.isCancelled()) {
	        Player player = (Player) e.getWhoClicked();

	        Inventory inv = e.getInventory();

	        if (inv instanceof AnvilInventory) {
	            InventoryView view = e.getView();
	            int rawSlot = e.getRawSlot();

	            // A raw slot equal to its converted slot lies in the top (anvil) inventory, and
	            // slot 2 there is the result.
	            if (rawSlot == view.convertSlot(rawSlot) && rawSlot == 2) {
	                if (e.getCurrentItem() != null) {
	                	
	                	ItemStack item = inv.getItem(0);
	                	
	                	// Checks the left input, slot 0. Any display name containing "Staff O' "
	                	// blocks the result, whatever its colour.
	                	if(inv.getItem(0).hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains("Staff O' ")) {
	                		e.setCancelled(true);
	                		player.sendMessage(ChatColor.RED + "You can't rename staffs");
	                	}
	                	
	                }

	            }
	        }
	    }
	}
	
	/**
	 * Builds an 18-slot GUI with one enchanted book per offered enchantment. The book's name is
	 * the readable name, which the click handler later maps back to the enchantment.
	 */
	public Inventory createEnchantmentGui(ItemStack item) {
		Enchantment[] enchantments = Enchantment.values();
		Inventory inv = getServer().createInventory(null, 18, ChatColor.AQUA + "Choose an Enchantment");
		for(int i = 0; i < enchantments.length; i++) {
			// An enchantment is offered only if it fits the item, has an EnchantmentCosts entry in
			// config, does not conflict with enchantments already on the item, and is not
			// DAMAGE_ALL on a material whose name contains "_AXE".
			if(enchantments[i].canEnchantItem(item) && getConfig().contains("EnchantmentCosts." + enchantments[i].getName()) && (!item.hasItemMeta() || !item.getItemMeta().hasConflictingEnchant(enchantments[i])) && (!item.getType().toString().contains("_AXE") || !enchantments[i].getName().equals("DAMAGE_ALL"))) {
				ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
				ItemMeta meta = book.getItemMeta();
				List lore = new ArrayList();
				meta.setDisplayName(ChatColor.GRAY + enchantmentNames[i]);
				lore.add(ChatColor.GRAY + "Click to choose the level for this enchantment");
				meta.setLore(lore);
				book.setItemMeta(meta);
				inv.addItem(book);
			}
		}
		return inv;
	}
	
	@EventHandler
	public void onSpawn(CreatureSpawnEvent event) {
		// Spawner-made mobs are tagged here so that onKill never pays tokens for them.
		if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) {
			event.getEntity().setMetadata("spawnedFromSpawner", new FixedMetadataValue(this, true));
		}
	}
	
	/**
	 * The highest granted tier wins: a player holding both the .3 and .2 permissions gets 3.
	 */
	public int getMultiplier(Player player) {
		if(player.hasPermission("tokens.dropmultiplier.3")) {
			return 3;
		} else if(player.hasPermission("tokens.dropmultiplier.2")) {
			return 2;
		} else {
			return 1;
		}
	}
	
	@EventHandler
	public void onKill(EntityDeathEvent event) {
		// A kill pays when a player killed a mob type listed under DropChances, the roll passes,
		// and the mob is not from a spawner. nextInt(n) gives 0 to n-1, so with n = 50 and
		// multiplier 2 the rolls 0 and 1 pass, a 2-in-50 chance. The configured n must be at least
		// 1.
		if(event.getEntity().getKiller() != null && getConfig().getConfigurationSection("DropChances").contains(event.getEntityType().toString()) && 
				(new Random().nextInt(getConfig().getInt("DropChances." + event.getEntityType().toString())) < getMultiplier(event.getEntity().getKiller()))
				&& !event.getEntity().hasMetadata("spawnedFromSpawner")) {
			Player player = event.getEntity().getKiller();
			// The sound and message play only if the balance was saved.
			if(addtokens(player.getName(), 1)) {
				player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
				player.sendMessage(ChatColor.GREEN + "That mob dropped a Token!");
			}
		}
	}
	
	/**
	 * Returns false without changing anything when the balance is below amt. Otherwise it deducts
	 * and saves, and returns false if the save throws.
	 */
	public boolean removetokens(String playerName, int amt) {

		if (gettokens().getInt(playerName, 0) < amt)
			return false;
		try {

			gettokens().set(playerName,
					gettokens().getInt(playerName, 0) - amt);
			gettokens().save(file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Adds amt to the stored balance, with no lower or upper check, then saves. It returns false
	 * only when the save throws.
	 */
	public boolean addtokens(String playerName, int amt) {
		try {

			gettokens().set(playerName,
					gettokens().getInt(playerName, 0) + amt);
			gettokens().save(file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Overwrites the balance with amt and saves. It returns false only on a save failure.
	 */
	public boolean settokens(String playerName, int amt) {

		try {

			gettokens().set(playerName, amt);
			gettokens().save(file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// Token Shop: clicking a non-empty slot of the top inventory buys that item.
		if (event.getInventory() != null
				&& event.getInventory().getName()
						.equals(ChatColor.GOLD + "Token Shop")) {
			if (event.getCurrentItem() != null
					&& !event.getCurrentItem().getType()
							.equals(Material.AIR)
					&& event.getRawSlot() < event.getView().getTopInventory().getSize()) {

				// The price is read from the last lore line that makeItem appended. For "§b25
				// tokens", substring(2) gives "25 tokens" and the first word is 25.
				int cost = Integer
						.parseInt(event
								.getCurrentItem()
								.getItemMeta()
								.getLore()
								.get(event.getCurrentItem().getItemMeta()
										.getLore().size() - 1).substring(2)
								.split(" ")[0]);

				if (!removetokens(event.getWhoClicked().getName(), cost)) {

					((Player) event.getWhoClicked())
							.sendMessage(ChatColor.RED
									+ "An error has occured. Ensure you have enough tokens then try again or contact an admin");

				} else {
					// The clicked shop item has its price line stripped by getItemToGive before it
					// is added to the player's own inventory.
					event.getWhoClicked()
							.getInventory()
							.addItem(getItemToGive(event.getCurrentItem()));
				}
			}
			// Close inventory when an item is clicked
			event.setCancelled(true);
			event.getWhoClicked().closeInventory();
		} else if (event.getInventory() != null
				&& event.getInventory().getName()
						.equals(ChatColor.AQUA + "Choose an Enchantment")) {
			// Enchantment list: the clicked book's name is matched back to an enchantment, and a
			// level chooser opens.
			if (event.getCurrentItem() != null
					&& event.getCurrentItem().hasItemMeta()
					&& event.getCurrentItem().getItemMeta()
							.hasDisplayName() && event.getRawSlot() < event.getView().getTopInventory().getSize()) {
				Enchantment enchantment = null;
				// Reverses the naming from createEnchantmentGui by comparing each grey-prefixed
				// name with the book's display name.
				for(int i = 0; i < enchantmentNames.length; i++) {
					String name = event.getCurrentItem().getItemMeta().getDisplayName();
					if((ChatColor.GRAY + enchantmentNames[i]).equals(name)) {
						enchantment = Enchantment.values()[i];
						break;
					}
				}
				// Offers one book per level from 1 to the enchantment's maximum that has a cost
				// under EnchantmentCosts.<NAME>.<level>, for example
				// EnchantmentCosts.DAMAGE_ALL.3.
				Inventory chooseLevel = getServer().createInventory(null, 9, ChatColor.AQUA + "Choose a level");
				for(int i = 1; i <= enchantment.getMaxLevel(); i++) {
					if(getConfig().contains("EnchantmentCosts." + enchantment.getName() + "." + i)) {
						int cost = getConfig().getInt("EnchantmentCosts." + enchantment.getName() + "." + i);
						ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
						EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
						meta.setDisplayName(ChatColor.GOLD + "Level " + i);
						meta.addStoredEnchant(enchantment, i, false);
						// The price line uses the same "<aqua>N tokens" format as shop items, so
						// the level click can parse it the same way.
						meta.setLore(new ArrayList<String>(Arrays.asList(ChatColor.AQUA.toString() + cost + " tokens")));
						book.setItemMeta(meta);
						chooseLevel.addItem(book);
					}
				}
				event.getWhoClicked().openInventory(chooseLevel);
			}
			event.setCancelled(true);
		} else if (event.getInventory() != null && event.getInventory().getName().equals(ChatColor.AQUA + "Choose a level") &&
				event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR) {
			if (event.getRawSlot() < event.getView().getTopInventory().getSize()) {
				// The chosen level's price is parsed from the last lore line, just as in the shop.
				int cost = Integer.parseInt(event.getCurrentItem().getItemMeta().getLore().get(event.getCurrentItem().getItemMeta().getLore().size() - 1)
						.substring(2).split(" ")[0]);
				if(!removetokens(event.getWhoClicked().getName(), cost)) {
					((Player) event.getWhoClicked()).sendMessage(ChatColor.RED + "An error has occured. Ensure you have enough money then try again or contact an admin");
				} else {
					EnchantmentStorageMeta meta = (EnchantmentStorageMeta) event.getCurrentItem().getItemMeta();
					// Each level book stores exactly one enchantment, so the first stored entry
					// gives both the enchantment and its level.
					Enchantment enchantment = new ArrayList<Map.Entry<Enchantment, Integer>>(meta.getStoredEnchants().entrySet()).get(0).getKey();
					// The enchantment goes on whatever the player holds when clicking, not on a
					// copy of the item the GUI was built for.
					event.getWhoClicked().getItemInHand().addEnchantment(enchantment, meta.getStoredEnchantLevel(enchantment));
				}
			}
			event.setCancelled(true);
			event.getWhoClicked().closeInventory();
		}
		// Cancels every click inside these three GUIs, including clicks the branches above did not
		// handle.
		if(event.getInventory().getName().equals(ChatColor.AQUA + "Choose a level") || event.getInventory().getName().equals(ChatColor.GOLD + "Token Shop") || event.getInventory().getName().equals(ChatColor.AQUA + "Choose an Enchantment")) {
			event.setCancelled(true);
		}
	}

	/**
	 * Handles /tokens and its sub-commands. It returns false for an unrecognised sub-command or a
	 * different command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("tokens")) {
			if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(ChatColor.AQUA.toString()
						+ ChatColor.BOLD + "------[Tokens]------");
				sender.sendMessage(ChatColor.AQUA + "/tokens bal "
						+ ChatColor.DARK_AQUA
						+ "Checks how many tokens you have");
				sender.sendMessage(ChatColor.AQUA + "/tokens enchant "
						+ ChatColor.DARK_AQUA
						+ "Opens up enchanting GUI to select enchantments for held item");
				sender.sendMessage(ChatColor.AQUA + "/tokens shop "
						+ ChatColor.DARK_AQUA
						+ "Opens shop GUI where you can buy items for tokens");
				sender.sendMessage(ChatColor.AQUA + "/tokens droprates " + ChatColor.DARK_AQUA + "Displays chances of each mob dropping a Token on death");
				if (sender.hasPermission("tokens.admin")) {
					sender.sendMessage(ChatColor.AQUA
							+ "/tokens admin bal <player> "
							+ ChatColor.DARK_AQUA
							+ "Checks how many tokens a player has. Player name is CaSe SeNsItIvE");
					sender.sendMessage(ChatColor.AQUA
							+ "/tokens admin <set|give|take> <player> <amount> "
							+ ChatColor.DARK_AQUA
							+ "Gives/takes tokens from a player or sets how many the have. Player name is CaSe SeNsItIvE");
				}
				return true;
			} else if(args[0].equalsIgnoreCase("droprates")) {
				sender.sendMessage(ChatColor.GREEN + "Token drop rates:");
				// Lists every mob key under DropChances, shown as "multiplier/chance", for example
				// "2/50" for a sender with the .2 permission.
				List<String> mobs = new ArrayList<String>(getConfig().getConfigurationSection("DropChances").getKeys(false));
				for(int i = 0; i < mobs.size(); i++) {
					// Each key must be a valid EntityType constant name, because valueOf is used
					// to get the display name.
					sender.sendMessage(ChatColor.GOLD + EntityType.valueOf(mobs.get(i)).getName() + ChatColor.GRAY + ": " + (sender instanceof Player ? getMultiplier((Player)sender) : 1) + "/" + getConfig().getInt("DropChances." + mobs.get(i)));
				}
				return true;
			} else if (args[0].equalsIgnoreCase("bal")) {
				sender.sendMessage(ChatColor.GREEN + "You have "
						+ gettokens().getInt(sender.getName(), 0) + " tokens");
				return true;
			} else if (args[0].equalsIgnoreCase("enchant")) {
				// enchant and shop cast the sender to Player, so both need an in-game sender.
				Player player = (Player) sender;
				if(player.getItemInHand().getType() != Material.AIR) {
					player.openInventory(createEnchantmentGui(player.getItemInHand()));
				} else {
					sender.sendMessage(ChatColor.RED + "Please hold the item that you wish to enchant in your hand");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("admin")) {
				if (sender.hasPermission("tokens.admin")) {
					// Balance lookups use the argument as the key exactly as typed, so the name is
					// case-sensitive.
					if (args.length == 3 && args[1].equalsIgnoreCase("bal")) {
						sender.sendMessage(ChatColor.GREEN + args[2]
								+ " has "
								+ gettokens().getInt(args[2],
										0) + " tokens");
						return true;
					} else if (args.length == 4 && args[3].matches("-?\\d+")) {
						if (args[1].equalsIgnoreCase("set")) {
							if (settokens(args[2],
									Integer.parseInt(args[3]))) {
								sender.sendMessage(ChatColor.GREEN
										+ args[2]
										+ " now has "
										+ args[3] + " tokens");
							} else {
								sender.sendMessage(ChatColor.RED
										+ "An error occured while saving the file");
							}
							return true;
						} else if (args[1].equalsIgnoreCase("give")) {
							if (addtokens(args[2],
									Integer.parseInt(args[3]))) {
								sender.sendMessage(ChatColor.GREEN
										+ args[2]
										+ " now has "
										+ gettokens().getInt(
												args[2], 0)
										+ " tokens");
							} else {
								sender.sendMessage(ChatColor.RED
										+ "An error occured while saving the file");
							}
							return true;
						} else if (args[1].equalsIgnoreCase("take")) {
							if (removetokens(args[2],
									Integer.parseInt(args[3]))) {
								sender.sendMessage(ChatColor.GREEN
										+ args[2]
										+ " now has "
										+ gettokens().getInt(
												args[2], 0)
										+ " coins");
							} else {
								sender.sendMessage(ChatColor.RED
										+ "An error occured. Does that player have enough tokens to take that many?");
							}
							return true;
						}
					}
					// Any admin form that fits no branch above, including an unknown action, gets
					// this usage message.
					sender.sendMessage(ChatColor.RED
							+ "Proper usage: "
							+ ChatColor.AQUA
							+ "/tokens admin <set|give|take> <player> <amount>");
				} else {
					sender.sendMessage(ChatColor.RED
							+ "You don't have permission to do this.");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("shop")) {

				// The shop has 54 slots. Items are added in the order of the keys under "items",
				// each built by makeItem.
				Inventory shop = getServer().createInventory(null, 54,
						ChatColor.GOLD + "Token Shop");
				List<String> keys = new ArrayList<String>(getItems().getKeys(
						false));

				for (int i = 0; i < keys.size(); i++) {
					shop.addItem(makeItem(getConfig()
							.getConfigurationSection(
									"items." + keys.get(i))));
				}

				((Player) sender).openInventory(shop);

				return true;
			} else {
				sender.sendMessage(ChatColor.RED + "Unrecognized sub-command. Use /tokens help for a list of valid sub-commands.");
			}
		}
		return false;
	}

	public ConfigurationSection getItems() {
		return getConfig().getConfigurationSection("items");
	}

	/**
	 * Removes the last lore line, the price appended by makeItem, changing the passed stack before
	 * returning it.
	 */
	public ItemStack getItemToGive(ItemStack item) {

		ItemMeta meta = item.getItemMeta();
		List lore = meta.getLore();
		lore.remove(lore.size() - 1);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;

	}

	/**
	 * Builds a shop item from a config section using the keys Material, Quantity (default 1),
	 * DataValue, Name, Lore, Cost and Enchantments.
	 */
	public ItemStack makeItem(ConfigurationSection section) {
		@SuppressWarnings("deprecation")
		Material mat = Material.getMaterial(section.getString("Material"));
		ItemStack item = new ItemStack(mat, section.getInt("Quantity", 1));
		ItemMeta meta = item.getItemMeta();

		if (section.contains("DataValue")) {
			// DataValue is stored as the item's durability, cast to short.
			item.setDurability((short) section.getInt("DataValue"));
		}

		if (section.contains("Name")) {
			meta.setDisplayName(colorize(section.getString("Name")));
		}

		// Colour codes with & are translated in each configured lore line.
		if (section.contains("Lore")) {
			List lore = section.getStringList("Lore");
			for (int i = 0; i < lore.size(); i++) {
				lore.set(i, colorize((String) lore.get(i)));
			}
			// The price line always goes last, after any configured lore, because the shop click
			// parses the final lore line.
			lore.add(ChatColor.AQUA.toString() + section.getInt("Cost")
					+ " tokens");
			meta.setLore(lore);
		} else {
			meta.setLore(new ArrayList<String>(Arrays.asList(ChatColor.AQUA
					.toString() + section.getInt("Cost") + " tokens")));
		}

		if (section.contains("Enchantments")) {
			// Each key under Enchantments is an enchantment name and its value is the level.
			List<String> strings = new ArrayList<String>(
					section.getConfigurationSection("Enchantments").getKeys(
							false));
			for (int i = 0; i < strings.size(); i++) {
				Enchantment enc = Enchantment.getByName(strings.get(i));
				// Passing true ignores level restrictions, so configured levels above the normal
				// maximum are kept.
				meta.addEnchant(enc, section
						.getInt("Enchantments." + strings.get(i)), true);
			}
		}

		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Converts &-prefixed colour codes, as in "&aHello", into chat colours for config-supplied
	 * text.
	 */
	public String colorize(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

}
