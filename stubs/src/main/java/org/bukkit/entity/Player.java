// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity,CommandSender
{
	private String name;
	private PrintStream out;
	private PlayerInventory inventory=new PlayerInventory();
	private Player killer;
	private int level;
	private float exp;
	private int totalExperience;
	public Player(String name,PrintStream out)
	{
		this.name=name;
		this.out=out;
	}
	public String getName()
	{
		return this.name;
	}
	/**
	 * Prints to the shared stream with the name in brackets; Bukkit sends the text to the player's
	 * client.
	 */
	public void sendMessage(String message)
	{
		this.out.println("["+this.name+"] "+message);
	}
	public EntityType getType()
	{
		return EntityType.PLAYER;
	}
	public PlayerInventory getInventory()
	{
		return this.inventory;
	}
	/**
	 * Always slot 0; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand()
	{
		return this.inventory.getItemInHand();
	}
	public void setItemInHand(ItemStack item)
	{
		this.inventory.setItemInHand(item);
	}
	public Player getKiller()
	{
		return this.killer;
	}
	public void setKiller(Player killer)
	{
		this.killer=killer;
	}
	public int getLevel()
	{
		return this.level;
	}
	public void setLevel(int level)
	{
		this.level=level;
	}
	public float getExp()
	{
		return this.exp;
	}
	public void setExp(float exp)
	{
		this.exp=exp;
	}
	public int getTotalExperience()
	{
		return this.totalExperience;
	}
	public void setTotalExperience(int totalExperience)
	{
		this.totalExperience=totalExperience;
	}
	public void giveExp(int amount)
	{
		this.totalExperience+=amount;
		int points=Math.round(this.exp*this.getExpToLevel())+amount;
		while(points>=this.getExpToLevel())
		{
			points-=this.getExpToLevel();
			this.level++;
		}
		this.exp=(float)points/this.getExpToLevel();
	}
	private int getExpToLevel()
	{
		return this.level>30?9*this.level-158:this.level>15?5*this.level-38:2*this.level+7;
	}
}
