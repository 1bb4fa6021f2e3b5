// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit
{
	static Server server;
	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
	public static void broadcastMessage(String message)
	{
		server.broadcastMessage(message);
	}
}
