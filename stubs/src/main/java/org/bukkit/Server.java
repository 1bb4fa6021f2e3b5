// Stand-in for a Bukkit server, not the real one: it loads the plug-in that plugin.yml names,
// enables it with plugins/ under the given folder and plays the host's part from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private Map<String,Player> players=new LinkedHashMap<String,Player>();
	private PluginManager pluginManager=new PluginManager();
	private PrintStream out;
	private Map<String,Object> commands;
	private JavaPlugin plugin;
	private boolean running=true;
	public Server(File folder,PrintStream out) throws Exception
	{
		Bukkit.server=this;
		this.out=out;
		Map<String,Object> description=new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		this.commands=(Map<String,Object>)description.get("commands");
		this.plugin=(JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		this.plugin.init(this,new File(folder,(String)description.get("name")));
		this.plugin.setEnabled(true);
	}
	/**
	 * Exact, case-sensitive lookup; Bukkit also matches an online player by name prefix, ignoring
	 * case.
	 */
	public Player getPlayer(String name)
	{
		return this.players.get(name);
	}
	public PluginManager getPluginManager()
	{
		return this.pluginManager;
	}
	/**
	 * Returns nothing here; Bukkit returns the number of recipients.
	 */
	public void broadcastMessage(String message)
	{
		for(Player player:this.players.values())player.sendMessage(message);
		this.out.println(message);
	}
	public void shutdown()
	{
		if(!this.running)return;
		this.running=false;
		this.plugin.setEnabled(false);
		this.out.println("服务器已关闭");
	}
	public void command(String line) throws Exception
	{
		String[] words=line.trim().split(" +");
		Player player=this.players.get(words.length>1?words[1]:"");
		switch(words[0])
		{
			case "stop":
				this.shutdown();
				break;
			case "join":
				player=this.players.computeIfAbsent(words[1],name->new Player(name,this.out));
				this.pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "chat":
				AsyncPlayerChatEvent chat=new AsyncPlayerChatEvent(player,line.trim().split(" +",3)[2]);
				this.pluginManager.callEvent(chat);
				this.out.println(String.format(chat.getFormat(),player.getName(),chat.getMessage()));
				break;
			case "use":
				this.pluginManager.callEvent(new PlayerInteractEvent(player,Action.RIGHT_CLICK_AIR,player.getItemInHand()));
				break;
			case "kill":
				Player victim=this.players.get(words[2]);
				victim.setKiller(player);
				this.pluginManager.callEvent(new PlayerDeathEvent(victim));
				break;
			case "xp":
				player=this.players.get(words[2]);
				player.giveExp(Integer.parseInt(words[1]));
				this.out.println(player.getName()+": 等级 "+player.getLevel()+", 经验 "+player.getTotalExperience());
				break;
			default:
				if(this.commands.containsKey(words[0])&&this.plugin.isEnabled())
				{
					// The boolean from onCommand is ignored; Bukkit sends the command's usage text
					// when it returns false.
					this.plugin.onCommand(this.out::println,new Command(),words[0],Arrays.copyOfRange(words,1,words.length));
				}
				else
				{
					this.out.println("未知命令: "+words[0]);
				}
		}
	}
	public static void main(String[] args) throws Exception
	{
		Server server=new Server(new File("plugins"),new PrintStream(System.out,true,"UTF-8"));
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in,"UTF-8"));
		String line;
		while(server.running&&(line=in.readLine())!=null)
		{
			try
			{
				server.command(line);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		server.shutdown();
	}
}
