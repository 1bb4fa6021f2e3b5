/*
 * Converts between a player's total experience points and its level plus progress fraction, both
 * ways using the per-level costs below.
 */
package com.github.a810587921.Fame;

import org.bukkit.entity.Player;

public class SetExpFix 
{
	public static int getTotalExperience(Player player)
	{
		int exp=Math.round(getExpToLevel(player.getLevel())*player.getExp());
		for(int level=0;level<player.getLevel();level++)
		{
			exp+=getExpToLevel(level);
		}
		return exp;
	}
	public static void setTotalExperience(Player player,int exp)
	{
		player.setTotalExperience(exp);
		int level=0;
		while(exp>=getExpToLevel(level))
		{
			exp-=getExpToLevel(level);
			level++;
		}
		player.setLevel(level);
		player.setExp((float)exp/getExpToLevel(level));
	}
	private static int getExpToLevel(int level)
	{
		// Points needed to go from this level to the next, e.g. level 15 costs 2*15+7=37 and level
		// 16 costs 5*16-38=42.
		if(level<=15)return 2*level+7;
		if(level<=30)return 5*level-38;
		return 9*level-158;
	}
}
