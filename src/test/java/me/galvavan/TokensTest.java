/*
 * Runs the Tokens plug-in end to end. run builds a Server on the temporary folder; the Server
 * loads and enables the plug-in that plugin.yml names, plays the given console lines and returns
 * everything it printed, including the enable line. Tests check that output with says, and read
 * the YAML files the plug-in writes under the folder's Tokens directory. Each run enables the
 * plug-in afresh on the same folder, so state carries from one run to the next only through those
 * files.
 */
package me.galvavan;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in server on a new folder and types the console lines a person would.
public class TokensTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Joining with newlines gives the Scanner one console line per argument; an exception on one
	 * line is printed and the later lines still run.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out)).run(new Scanner(String.join("\n", lines)));
		return out.toString();
	}

	/**
	 * Tokens is the folder name the server takes from plugin.yml, the same name it prints as
	 * Enabled Tokens.
	 */
	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "Tokens/" + name).toPath()));
	}

	/**
	 * These are substring checks only, so an expected line may match inside a longer printed line;
	 * the failure message carries the whole output.
	 */
	private static void says(String out, String... lines) {
		for (String line : lines) {
			assertTrue(line + " not in:\n" + out, out.contains(line));
		}
	}

	/**
	 * Two console lines in one string, which run's newline join splits apart; the permission comes
	 * first because admin commands refuse players without it.
	 */
	private static String give(int tokens) {
		return "Admin perm tokens.admin\nAdmin /tokens admin give Steve " + tokens;
	}

	/**
	 * Nine materials fill the craft grid row by row: the given item goes top centre, with sticks
	 * in the two cells below it.
	 */
	private static String staff(String top) {
		return "Steve craft AIR " + top + " AIR AIR STICK AIR AIR STICK AIR";
	}

	@Test
	public void enableSavesTheDefaultConfig() throws Exception {
		says(run(), "Enabled Tokens");
		says(read("config.yml"), "DropChances:", "EnchantmentCosts:", "items:");
	}

	@Test
	public void helpShowsAdminLinesOnlyToAdmins() throws Exception {
		String out = run("Steve /tokens", "Admin perm tokens.admin", "Admin /tokens help");
		says(out, "Steve: /tokens droprates", "Admin: /tokens admin <set|give|take>");
		assertFalse(out.contains("Steve: /tokens admin"));
	}

	@Test
	public void balanceIsKeptInTokensYmlAcrossRestarts() throws Exception {
		run(give(7));
		says(read("tokens.yml"), "Steve: 7");
		says(run("Steve /tokens bal"), "Steve: You have 7 tokens");
	}

	@Test
	public void dropRatesShowTheMultiplier() throws Exception {
		// Alex holds both multiplier permissions at the end and is expected to see 3/20, so the
		// larger multiplier is the one that counts.
		says(run("Steve /tokens droprates", "Alex perm tokens.dropmultiplier.2", "Alex /tokens droprates", "Alex perm tokens.dropmultiplier.3", "Alex /tokens droprates"),
				"Steve: Zombie: 1/20", "Alex: Zombie: 2/20", "Alex: Zombie: 3/20");
	}

	@Test
	public void shopSellsItemsForTheirCost() throws Exception {
		// Item 0 costs 50: 55 tokens buy it, the buy from slot 1 is then refused, and 5 tokens
		// remain.
		says(run(give(55), "Steve /tokens shop", "Steve click 0", "Steve /tokens shop", "Steve click 1", "Steve show", "Steve /tokens bal", "Steve hold BOW", "Steve /tokens enchant", "Steve click 18"),
				"0: DIAMOND_SWORD x1 \"Token Blade\" [Bought with tokens] {DAMAGE_ALL=2}", "Ensure you have enough tokens", "You have 5 tokens", "slot 18 was cancelled");
	}

	@Test
	public void enchantOffersWhatFitsAndEnchantsTheHeldItem() throws Exception {
		String out = run("Steve /tokens enchant", give(40), "Steve hold DIAMOND_SWORD", "Steve /tokens enchant", "Steve show", "Steve click 2", "Steve click 5", "Steve click 1",
				"Steve /tokens enchant", "Steve show", "Steve click 1", "Steve click 0", "Steve hold DIAMOND_AXE", "Steve /tokens enchant", "Steve show");
		// Lore, empty enchantment lists and the book type are stripped so the menus compare by
		// name; once the sword holds DAMAGE_ALL 2, the next menu lacks Smite, which shares the
		// damage conflict group.
		says(out.replace(" [Click to choose the level for this enchantment] {}", "").replace("ENCHANTED_BOOK x1 ", ""), "Please hold the item",
				"Choose an Enchantment\n  0: \"Unbreaking\"\n  1: \"Smite\"\n  2: \"Sharpness\"\nInventory", "click on slot 5 was cancelled",
				"holds DIAMOND_SWORD x1 {DAMAGE_ALL=2}, effects []\nopen: Choose an Enchantment\n  0: \"Unbreaking\"\n  1: \"Sharpness\"\nInventory", "enough money",
				"Choose an Enchantment\n  0: \"Unbreaking\"\n  1: \"Efficiency\"\n  2: \"Smite\"\nInventory");
	}

	@Test
	public void adminManagesBalances() throws Exception {
		// Set to 10, plus 5 gives 15, taking 20 is refused, minus 3 leaves 12; a give with no
		// amount prints the usage.
		says(run("Steve /tokens admin bal Steve", "Admin perm tokens.admin", "Admin /tokens admin set Steve 10", "Admin /tokens admin give Steve 5", "Admin /tokens admin take Steve 20",
				"Admin /tokens admin take Steve 3", "Admin /tokens admin bal Steve", "Admin /tokens admin give Steve"),
				"Steve: You don't have permission", "Steve now has 10 tokens", "Steve now has 15 tokens", "enough tokens to take", "Steve now has 12 coins",
				"Admin: Steve has 12 tokens", "Proper usage: /tokens admin");
	}

	@Test
	public void unknownSubCommandsAreNamed() throws Exception {
		says(run("Steve /tokens fly", "Steve /fly"), "Steve: Unrecognized sub-command.", "Unknown command.");
	}

	@Test
	public void craftsTheThreeStaffs() throws Exception {
		// String.replace swaps both "STICK AIR" runs, so the grid has no sticks and matches no
		// recipe.
		says(run(staff("GHAST_TEAR"), staff("BLAZE_POWDER"), staff("SUGAR"), staff("SUGAR").replace("STICK AIR", "AIR AIR")),
				"crafted STICK x1 \"Staff O' Regen\" [Uses left: 10, 2 tokens per cast]", "\"Staff O' Strength\"", "\"Staff O' Speed\"", "crafted nothing");
	}

	@Test
	public void castingAStaffCostsTokensAndBreaksItAfterItsLastUse() throws Exception {
		String out = run(give(20), staff("SUGAR"), "Steve use", "Steve sneak", "Steve use", "Steve use", "Steve show",
				String.join("\n", Collections.nCopies(9, "Steve wait 1200\nSteve use")), "Steve show", staff("SUGAR"), "Steve use");
		says(out, "sees a firework: [BALL_LARGE BLUE trail] power 1", "already have this potion effect", "[Uses left: 9, ", "effects [SPEED 1 for 1200 ticks]",
				"Steve hears ITEM_BREAK\nSteve holds AIR", "enough tokens to cast");
		// split gives one piece more than there are matches, so 11 pieces means ten casts: the
		// first and one after each 1200-tick wait. Ten casts at 2 tokens use all 20 tokens given,
		// so the new staff's cast is refused.
		assertEquals(11, out.split("successfully applied").length);
	}

	@Test
	public void anvilRefusesToRenameStaffs() throws Exception {
		// The anvil verb clicks result slot 2; only a click that goes through puts the renamed
		// item in hand.
		says(run(staff("GHAST_TEAR"), "Steve anvil Stick", "Steve show", "Steve hold BOW", "Steve anvil Longbow", "Steve show"),
				"You can't rename staffs", "slot 2 was cancelled\nSteve holds STICK x1 \"Staff O' Regen\"", "slot 2 went through\nSteve holds BOW x1 \"Longbow\"");
	}

	@Test
	public void killsDropTokensAtTheChanceTimesTheMultiplier() throws Exception {
		// Written before the first run, so the plug-in finds these chances when it enables.
		new File(folder.getRoot(), "Tokens").mkdirs();
		Files.write(new File(folder.getRoot(), "Tokens/config.yml").toPath(), "DropChances:\n  ZOMBIE: 1\n  SKELETON: 3\n".getBytes());
		// The counts are exact: Steve's natural zombie, spawner zombie and pig give one token
		// between them, and Alex's twenty skeleton kills give twenty.
		says(run("Steve kill ZOMBIE", "Steve kill ZOMBIE spawner", "Steve kill PIG", "Alex perm tokens.dropmultiplier.3", String.join("\n", Collections.nCopies(20, "Alex kill SKELETON")),
				"Steve /tokens bal", "Alex /tokens bal"), "Steve hears LEVEL_UP\nSteve: That mob dropped a Token!", "Steve: You have 1 tokens", "Alex: You have 20 tokens");
	}
}
