/*
 * Tracks a fame score per player name and runs the chat prefixes, kill rewards and a consumable
 * fame item that are built on it. onEnable reads the settings from config.yml and loads saved
 * scores from Fames.yml, and onDisable writes every score back to that file. Player joins seed a
 * default score, a right-click with the configured item adds fame, and a PvP death moves fame from
 * victim to killer while counting kill streaks. Chat lines get the prefix of the highest threshold
 * reached, and the give, top and reload commands act on the same shared maps and settings.
 */
package com.github.a810587921.Fame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Fame extends JavaPlugin implements Listener
{
	private ArrayList<Prefix> prefixs=new ArrayList<Prefix>();
	/**
	 * Wrapped in a synchronized map because the chat handler reads it on the asynchronous chat
	 * thread while the other handlers write it on the main thread.
	 */
	private Map<String,Integer> fames=Collections.synchronizedMap(new HashMap<String,Integer>());
	/**
	 * Holds a deadline per killer, not the time of the last kill: it is the kill time plus
	 * ClearTime in milliseconds, and a later kill after it starts a new streak.
	 */
	private HashMap<String,Long> killTime=new HashMap<String,Long>();
	/**
	 * Current kill streak length per killer name.
	 */
	private HashMap<String,Integer> kills=new HashMap<String,Integer>();
	/**
	 * Maps a streak length to the fame that streak awards; only numeric config keys are stored.
	 */
	private HashMap<Integer,Integer> killMoreFame=new HashMap<Integer,Integer>();
	private Lang lang;
	private long time;
	private int killFame;
	private int defaultFame;
	private int deathExp;
	private ItemStack fameItem;
	private int fameItemAdd;
	public void onEnable()
	{
		this.saveDefaultConfig();
		this.reloadConfig();
		// Each child of Prefixs gives a Prefix text and the Fame it needs; a missing Fame reads as
		// 0.
		for(String key:this.getConfig().getConfigurationSection("Prefixs").getKeys(false))
		{
			String path="Prefixs."+key;
			String prefix=this.getConfig().getString(path+".Prefix");
			int fame=this.getConfig().getInt(path+".Fame");
			this.prefixs.add(new Prefix(prefix,fame));
		}
		this.time=this.getConfig().getLong("ClearTime");
		this.defaultFame=this.getConfig().getInt("DefaultFame");
		this.killFame=this.getConfig().getInt("KillFame");
		this.fameItemAdd=this.getConfig().getInt("FameItemAdd");
		this.deathExp=this.getConfig().getInt("DeathExp");
		String itemName=this.getConfig().getString("Item.Name");
		int itemId=this.getConfig().getInt("Item.ID");
		List<String> loreLines=this.getConfig().getStringList("Item.Lore");
		List<String> lore=new ArrayList<String>();
		if(loreLines!=null)
		{
			for(String line:loreLines)
			{
				lore.add(line.replace("&", "§"));
			}
		}
		this.fameItem=new ItemStack(itemId);
		ItemMeta meta=this.fameItem.getItemMeta();
		meta.setDisplayName(itemName.replace("&", "§"));
		meta.setLore(lore);
		this.fameItem.setItemMeta(meta);
		for(String key:this.getConfig().getConfigurationSection("KillMoreFame").getKeys(false))
		{
			// Non-numeric keys are skipped, so parseInt only ever sees digit strings.
			if(key.matches("[0-9]+"))
			{
				this.killMoreFame.put(Integer.parseInt(key), this.getConfig().getInt("KillMoreFame."+key));
			}
		}
		// Expects the layout that onDisable writes: numbered sections, each with Name and Fame.
		File file=new File(this.getDataFolder(),"Fames.yml");
		if(file.exists())
		{
			FileConfiguration config=YamlConfiguration.loadConfiguration(file);
			for(String key:config.getKeys(false))
			{
				String name=config.getString(key+".Name");
				int fame=config.getInt(key+".Fame");
				this.fames.put(name, fame);
			}
		}
		// Lang needs the data folder set up, and listeners are registered last so handlers never
		// run before the settings are loaded.
		this.lang=new Lang(this);
		this.getServer().getPluginManager().registerEvents(this, this);
	}
	public void onDisable()
	{
		// A fresh configuration is written each time, with sections renumbered 0, 1, 2… in map
		// iteration order.
		FileConfiguration config=new YamlConfiguration();
		int index=0;
		for(Map.Entry<String,Integer> entry:this.fames.entrySet())
		{
			config.set(index+".Name", entry.getKey());
			config.set(index+".Fame", entry.getValue());
			index++;
		}
		try 
		{
			config.save(new File(this.getDataFolder(),"Fames.yml"));
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Every branch returns true, so Bukkit never shows the command's usage text.
	 */
	public boolean onCommand(CommandSender sender,Command cmd,String label, String[] args) 
	{
		if(args.length==0||args[0].equalsIgnoreCase("help"))
		{
			sender.sendMessage("§a/fame give <玩家> [数量(1-64(默认1))]  给予玩家指定数量的"+this.fameItem.getItemMeta().getDisplayName());
			sender.sendMessage("§a/fame top  查看声望值Top10");
			sender.sendMessage("§a/fame reload  重载配置文件");
			return true;
		}
		else if(args[0].equalsIgnoreCase("give"))
		{
			int amount=1;
			if(args.length>2)
			{
				// The digit-only check also rejects negative numbers; "0" is then raised to 1 and
				// "100" lowered to 64.
				if(!args[2].matches("[0-9]+"))
				{
					sender.sendMessage("§a数量只能为数字");
					return true;
				}
				amount=Integer.parseInt(args[2]);
				if(amount<1)amount=1;
				if(amount>64)amount=64;
			}
			if(args.length<2)
			{
				sender.sendMessage("§a指定玩家不存在或不在线");
				return true;
			}
			String name=args[1];
			Player player=Bukkit.getPlayer(name);
			if(player==null)
			{
				sender.sendMessage("§a指定玩家不存在或不在线");
				return true;
			}
			ItemStack item=this.fameItem.clone();
			item.setAmount(amount);
			player.getInventory().addItem(item);
			sender.sendMessage("§a成功给予玩家§6"+player.getName()+"§a"+amount+"个"+this.fameItem.getItemMeta().getDisplayName());
			return true;
		}
		else if(args[0].equalsIgnoreCase("top"))
		{
			ArrayList<Info> infos=new ArrayList<Info>();
			for(Map.Entry<String,Integer> entry:this.fames.entrySet())
			{
				infos.add(new Info(entry.getKey(),entry.getValue()));
			}
			// The order comes from Info's compareTo; only the first ten entries are sent.
			Collections.sort(infos);
			for(int x=0;x<infos.size()&&x<10;x++)
			{
				Info info=infos.get(x);
				sender.sendMessage("§aTop"+(x+1)+": §6"+info.getName()+"   "+info.getFame());
			}
			if(infos.size()==0)
			{
				sender.sendMessage("§a排行榜上一个玩家都没有");
			}
			return true;
		}
		else if(args[0].equalsIgnoreCase("reload"))
		{
			// Re-reads the same settings as onEnable and clears the prefix and streak-reward lists
			// first, so entries removed from the config disappear.
			this.reloadConfig();
			this.prefixs.clear();
			for(String key:this.getConfig().getConfigurationSection("Prefixs").getKeys(false))
			{
				String path="Prefixs."+key;
				String prefix=this.getConfig().getString(path+".Prefix");
				int fame=this.getConfig().getInt(path+".Fame");
				this.prefixs.add(new Prefix(prefix,fame));
			}
			this.time=this.getConfig().getLong("ClearTime");
			this.defaultFame=this.getConfig().getInt("DefaultFame");
			this.killFame=this.getConfig().getInt("KillFame");
			this.fameItemAdd=this.getConfig().getInt("FameItemAdd");
			this.deathExp=this.getConfig().getInt("DeathExp");
			String itemName=this.getConfig().getString("Item.Name");
			int itemId=this.getConfig().getInt("Item.ID");
			List<String> loreLines=this.getConfig().getStringList("Item.Lore");
			List<String> lore=new ArrayList<String>();
			if(loreLines!=null)
			{
				for(String line:loreLines)
				{
					lore.add(line.replace("&", "§"));
				}
			}
			this.fameItem=new ItemStack(itemId);
			ItemMeta meta=this.fameItem.getItemMeta();
			meta.setDisplayName(itemName.replace("&", "§"));
			meta.setLore(lore);
			this.fameItem.setItemMeta(meta);
			this.killMoreFame.clear();
			for(String key:this.getConfig().getConfigurationSection("KillMoreFame").getKeys(false))
			{
				if(key.matches("[0-9]+"))
				{
					this.killMoreFame.put(Integer.parseInt(key), this.getConfig().getInt("KillMoreFame."+key));
				}
			}
			File file=new File(this.getDataFolder(),"Fames.yml");
			if(file.exists())
			{
				FileConfiguration config=YamlConfiguration.loadConfiguration(file);
				for(String key:config.getKeys(false))
				{
					String name=config.getString(key+".Name");
					int fame=config.getInt(key+".Fame");
					// Scores already in memory win over the file; only names not yet in the map
					// are taken from disk.
					if(this.fames.get(name)==null)this.fames.put(name, fame);
				}
			}
			this.lang=new Lang(this);
			sender.sendMessage("§a重载成功");
			return true;
		}
		else
		{
			sender.sendMessage("§a未知参数");
			return true;
		}
	}
	
	@EventHandler
	public void inter(PlayerInteractEvent e)
	{
		if(e.hasItem()&&(e.getAction()==Action.RIGHT_CLICK_AIR||e.getAction()==Action.RIGHT_CLICK_BLOCK))
		{
			ItemStack item=e.getItem();
			if(item!=null&&item.getType()!=Material.AIR)
			{
				// isSimilar ignores stack size, so any stack of the configured item counts as a
				// match.
				if(this.fameItem.isSimilar(item))
				{
					e.setCancelled(true);
					// Uses up exactly one item: a stack of 1 is replaced with air, and a larger
					// stack is reduced by one.
					if(item.getAmount()==1)
					{
						e.getPlayer().setItemInHand(new ItemStack(Material.AIR));
					}
					else
					{
						item.setAmount(item.getAmount()-1);
						e.getPlayer().setItemInHand(item);
					}
					// A player with no entry counts as 0 before the item bonus is added.
					int fame=this.fames.get(e.getPlayer().getName())==null?0:this.fames.get(e.getPlayer().getName());
					this.fames.put(e.getPlayer().getName(), fame+this.fameItemAdd);
					this.lang.send(e.getPlayer(), "FameItemUse");
				}
			}
		}
	}
	@EventHandler
	public void chat(AsyncPlayerChatEvent e)
	{
		if(this.fames.get(e.getPlayer().getName())!=null)
		{
			// getPrefix returns an empty string when no threshold is met, so the format is
			// prepended with nothing in that case.
			String prefix=this.getPrefix(this.fames.get(e.getPlayer().getName()));
			if(prefix!=null)
			{
				e.setFormat(prefix+e.getFormat());
			}
		}
	}
	@EventHandler
	public void join(PlayerJoinEvent e)
	{
		if(this.fames.get(e.getPlayer().getName())==null)
		{
			this.fames.put(e.getPlayer().getName(), this.defaultFame);
		}
	}
	@EventHandler
	public void death(PlayerDeathEvent e)
	{
		Entity entity=e.getEntity().getKiller();
		if(entity!=null)
		if(entity.getType()==EntityType.PLAYER)
		{
			Player death=e.getEntity();
			Player kill=(Player)entity;
			int fame=0;
			
			int killCount=0;
			// Streak counting: a killer's first recorded kill counts as 1; a later kill counts as
			// 1 if the stored deadline has passed and otherwise adds 1 to the count. With
			// ClearTime 60000, kills at 0 s, 30 s and 100 s count as 1, 2 and then 1, because the
			// deadline of 90 s has passed by 100 s.
			if(this.kills.get(kill.getName())==null)
			{
				this.kills.put(kill.getName(), 1);
			}
			else
			{
				if(this.killTime.get(kill.getName())!=null)
				{
					long lastKill=this.killTime.get(kill.getName());
					if(System.currentTimeMillis()>lastKill)
					{
						this.kills.put(kill.getName(), 1);
					}
					else
					{
						this.kills.put(kill.getName(), this.kills.get(kill.getName())+1);
					}
				}
				else
				{
					this.kills.put(kill.getName(), 1);
				}
			}
			// The deadline is moved forward on every kill, so each kill in a streak extends the
			// window.
			this.killTime.put(kill.getName(), System.currentTimeMillis()+this.time);
			killCount=this.kills.get(kill.getName());
			if(killCount==1)
			{
				fame=this.killFame;
			}
			else
			{
				// A streak length with no configured reward uses the largest configured value:
				// with {2:10, 3:20}, a 5-kill streak pays 20. If the map is empty, the reward
				// stays 0.
				if(this.killMoreFame.get(killCount)==null)//没有连杀的声望
				{
					for(Map.Entry<Integer,Integer> entry:this.killMoreFame.entrySet())
					{
						if(entry.getValue()>=fame)fame=entry.getValue();
					}
				}
				else
				{
					fame=this.killMoreFame.get(killCount);
				}
			}
			String killMsg="";
			String deathMsg="";
			// A victim with no fame gives nothing, and the victim gets an explicit entry of 0.
			if(this.fames.get(death.getName())==null||this.fames.get(death.getName())==0)//死者无声望
			{
				fame=0;
				if(killCount==1)
				{
					killMsg=this.lang.get("KillMessage.NoFame.1",death.getName(),this.deathExp+"");
					deathMsg=this.lang.get("DeathMessage.NoFame.1",kill.getName(),this.deathExp+"");
				}
				else
				{
					killMsg=this.lang.get("MoreKillMessage.NoFame.1",killCount+"",death.getName(),this.deathExp+"");
					deathMsg=this.lang.get("MoreDeathMessage.NoFame.1",kill.getName(),killCount+"",this.deathExp+"");
				}
				this.fames.put(death.getName(), 0);
			}
			else
			{
				// A victim who has less than the reward gives only what they have: with 3 fame
				// against a reward of 10, the killer gains 3 and the victim drops to 0.
				if(this.fames.get(death.getName())<fame)
				{
					int remaining=this.fames.get(death.getName());
					fame=remaining;
					if(killCount==1)
					{
						killMsg=this.lang.get("KillMessage.NoFame.2",death.getName(),remaining+"",this.deathExp+"");
						deathMsg=this.lang.get("DeathMessage.NoFame.2",kill.getName(),remaining+"",this.deathExp+"");
					}
					else
					{
						killMsg=this.lang.get("MoreKillMessage.NoFame.2",killCount+"",death.getName(),remaining+"",this.deathExp+"");
						deathMsg=this.lang.get("MoreDeathMessage.NoFame.2", kill.getName(),killCount+"", remaining+"",this.deathExp+"");
					}
					this.fames.put(death.getName(), 0);
				}
				else
				{
					if(killCount==1)
					{
						killMsg=this.lang.get("KillMessage.Default",death.getName(),fame+"",this.deathExp+"");
						deathMsg=this.lang.get("DeathMessage.Default",kill.getName(),fame+"",this.deathExp+"");
					}
					else
					{
						killMsg=this.lang.get("MoreKillMessage.Default",killCount+"",death.getName(),fame+"",this.deathExp+"");
						deathMsg=this.lang.get("MoreDeathMessage.Default", kill.getName(),killCount+"", fame+"",this.deathExp+"");
					}
					this.fames.put(death.getName(), this.fames.get(death.getName())-fame);
				}
			}
			kill.sendMessage(killMsg);
			death.sendMessage(deathMsg);
			// A killer with no entry starts from the reward alone.
			fame=this.fames.get(kill.getName())==null?fame:this.fames.get(kill.getName())+fame;
			this.fames.put(kill.getName(), fame);
			// The experience penalty applies only when DeathExp is positive. It never goes below
			// zero: totals at or under the penalty are fully reset.
			if(this.deathExp>0)
			{
				if(SetExpFix.getTotalExperience(death)<=this.deathExp)
				{
					death.setExp(0);
					death.setLevel(0);
					death.setTotalExperience(0);
				}
				else
				{
					SetExpFix.setTotalExperience(death, SetExpFix.getTotalExperience(death)-this.deathExp);
				}
			}
			if(killCount>1)
			{
				// The broadcast is sent only when the language file defines a non-empty
				// MoreKill.<count> entry; the lookup is case-insensitive because Lang lowercases
				// keys.
				String path="MoreKill."+killCount;
				if(this.lang.get(path)!=null)
				{
					String msg=this.lang.get(path,kill.getName(),death.getName());
					if(msg!=null&&msg.length()>0)
					{
						Bukkit.broadcastMessage(msg);
					}
				}
			}
		}
	}
	/**
	 * Picks the prefix with the highest threshold that does not exceed fame. With thresholds 0:A
	 * and 100:B, fame 150 gives B and fame 50 gives A. On equal thresholds the later entry wins
	 * because of <=, and negative thresholds are never chosen because highest starts at 0.
	 */
	public String getPrefix(int fame)
	{
		String prefix="";
		int highest=0;
		for(Prefix level:this.prefixs)
		{
			if(fame>=level.getFame())
			{
				if(highest<=level.getFame())
				{
					highest=level.getFame();
					prefix=level.getPrefix();
				}
			}
		}
		return prefix;
	}
	/**
	 * Lang calls this when a language file cannot be parsed.
	 */
	public void disable()
	{
		this.getServer().getPluginManager().disablePlugin(this);
	}
}
