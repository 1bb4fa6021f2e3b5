/*
 * A chat prefix, with & turned into § and null replaced by "", together with the minimum fame it
 * needs.
 */
package com.github.a810587921.Fame;

public class Prefix 
{
	private int fame;
	private String prefix;
	public Prefix(String prefix,int fame)
	{
		this.prefix=prefix;
		if(this.prefix==null)this.prefix="";
		this.fame=fame;
		this.prefix=this.prefix.replace("&", "§");
	}
	public String getPrefix()
	{
		return this.prefix;
	}
	public int getFame()
	{
		return this.fame;
	}
}
