// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent
{
	private Action action;
	private ItemStack item;
	private boolean cancelled;
	public PlayerInteractEvent(Player player,Action action,ItemStack item)
	{
		super(player);
		this.action=action;
		this.item=item;
	}
	public Action getAction()
	{
		return this.action;
	}
	public ItemStack getItem()
	{
		return this.item;
	}
	public boolean hasItem()
	{
		return this.item!=null;
	}
	/**
	 * Only stored here; in Bukkit it cancels the interaction.
	 */
	public void setCancelled(boolean cancelled)
	{
		this.cancelled=cancelled;
	}
}
