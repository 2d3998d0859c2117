// Stand-in for Bukkit's CommandSender: a named sender with its permissions, whose messages the server prints.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Server;

public class CommandSender {
	public final Set<String> permissions = new HashSet<>();
	private final Server server;
	private final String name;

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print(name + ": " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
