/*
 * Pairs a player name with a fame score and orders instances by fame, highest first, so a sort
 * gives a ranking.
 */
package com.github.a810587921.Fame;

public class Info implements Comparable<Info>
{
	private String name;
	private int fame;
	public Info(String name,int fame)
	{
		this.name=name;
		this.fame=fame;
	}
	public String getName()
	{
		return this.name;
	}
	public int getFame()
	{
		return this.fame;
	}
	public int compareTo(Info info)
	{
		return Integer.compare(info.getFame(), this.fame);
	}
}
