// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Material
{
	AIR(0),EMERALD(388);
	private int id;
	Material(int id)
	{
		this.id=id;
	}
	public static Material getMaterial(int id)
	{
		for(Material material:values())
		{
			if(material.id==id)return material;
		}
		return null;
	}
}
