// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent
{
	private String format="<%1$s> %2$s";
	private String message;
	public AsyncPlayerChatEvent(Player player,String message)
	{
		super(player);
		this.message=message;
	}
	public String getFormat()
	{
		return this.format;
	}
	/**
	 * No format check here; Bukkit throws on an invalid format.
	 */
	public void setFormat(String format)
	{
		this.format=format;
	}
	public String getMessage()
	{
		return this.message;
	}
}
