// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private Material type;
	private int amount=1;
	private ItemMeta meta=new ItemMeta();
	public ItemStack(Material type)
	{
		this.type=type;
	}
	public ItemStack(int id)
	{
		this(Material.getMaterial(id));
	}
	public Material getType()
	{
		return this.type;
	}
	public int getAmount()
	{
		return this.amount;
	}
	public void setAmount(int amount)
	{
		this.amount=amount;
	}
	public ItemMeta getItemMeta()
	{
		return this.meta;
	}
	public void setItemMeta(ItemMeta meta)
	{
		this.meta=meta;
	}
	public ItemStack clone()
	{
		ItemStack item=new ItemStack(this.type);
		item.amount=this.amount;
		// The clone shares this ItemMeta object; Bukkit's clone copies the meta.
		item.meta=this.meta;
		return item;
	}
	public boolean isSimilar(ItemStack item)
	{
		return item!=null&&item.type==this.type&&item.meta.equals(this.meta);
	}
}
