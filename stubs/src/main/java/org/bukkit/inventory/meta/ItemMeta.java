// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class ItemMeta
{
	private String displayName;
	private List<String> lore;
	public String getDisplayName()
	{
		return this.displayName;
	}
	public void setDisplayName(String displayName)
	{
		this.displayName=displayName;
	}
	public void setLore(List<String> lore)
	{
		this.lore=lore;
	}
	/**
	 * Only name and lore count; Bukkit also compares enchantments.
	 */
	public boolean equals(Object object)
	{
		return object instanceof ItemMeta meta&&Objects.equals(meta.displayName,this.displayName)&&Objects.equals(meta.lore,this.lore);
	}
	public int hashCode()
	{
		return Objects.hash(this.displayName,this.lore);
	}
}
