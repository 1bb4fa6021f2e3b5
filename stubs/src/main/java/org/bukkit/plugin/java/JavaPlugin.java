// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin
{
	private Server server;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;
	public void init(Server server,File dataFolder)
	{
		this.server=server;
		this.dataFolder=dataFolder;
	}
	public boolean isEnabled()
	{
		return this.enabled;
	}
	public void setEnabled(boolean enabled)
	{
		if(this.enabled==enabled)return;
		this.enabled=enabled;
		if(enabled)this.onEnable();
		else this.onDisable();
	}
	public Server getServer()
	{
		return this.server;
	}
	public File getDataFolder()
	{
		return this.dataFolder;
	}
	public Logger getLogger()
	{
		return Logger.getLogger(this.dataFolder.getName());
	}
	public void saveDefaultConfig()
	{
		File file=new File(this.dataFolder,"config.yml");
		if(file.exists())return;
		this.dataFolder.mkdirs();
		try(InputStream in=this.getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			Files.copy(in,file.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	/**
	 * No defaults from the jar's config.yml are attached, unlike Bukkit.
	 */
	public void reloadConfig()
	{
		this.config=YamlConfiguration.loadConfiguration(new File(this.dataFolder,"config.yml"));
	}
	/**
	 * Null until reloadConfig runs; Bukkit loads the config on the first call.
	 */
	public FileConfiguration getConfig()
	{
		return this.config;
	}
	public void onEnable()
	{
	}
	public void onDisable()
	{
	}
	public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
	{
		return false;
	}
}
