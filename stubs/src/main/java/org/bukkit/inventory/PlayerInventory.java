// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
	private ItemStack[] items=new ItemStack[36];
	/**
	 * No stacking or leftover map, unlike Bukkit's addItem.
	 */
	public void addItem(ItemStack item)
	{
		for(int slot=0;slot<this.items.length;slot++)
		{
			if(this.items[slot]==null||this.items[slot].getType()==Material.AIR)
			{
				this.items[slot]=item;
				return;
			}
		}
	}
	public ItemStack getItemInHand()
	{
		return this.items[0];
	}
	public void setItemInHand(ItemStack item)
	{
		this.items[0]=item;
	}
}
