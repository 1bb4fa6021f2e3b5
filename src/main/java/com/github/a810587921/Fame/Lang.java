/*
 * Loads chat messages from a language file into a map of lowercase keys and formats them for
 * sending. If the Language folder is missing or empty, or the requested file does not exist, the
 * bundled zh_CN.lang resource is first copied into the data folder. Each non-blank line that does
 * not start with # must have the form "key: value"; a line that cannot be read stops loading and
 * disables the plugin. The get and send methods look up a key and, when arguments are given, fill
 * placeholders with String.format.
 */
package com.github.a810587921.Fame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Lang 
{
	private Fame plugin;
	private HashMap<String,String> messages=new HashMap<String,String>();
	/**
	 * Sets up the default file before loading, and always loads zh_CN.
	 */
	public Lang(Fame plugin)
	{
		this.plugin=plugin;
		this.create();
		this.UseLang("zh_CN");
	}
	private void create()
	{
		// The bundled default is copied only when the folder is absent or empty, so user-edited
		// files are kept here.
		File file=new File(this.plugin.getDataFolder(),"Language");
		boolean hasFiles=true;
		if(!file.exists())
		{
			hasFiles=false;
		}
		else if(file.listFiles()==null||file.listFiles().length==0)
		{
			hasFiles=false;
		}
		if(!hasFiles)
		{
			if(!file.exists())
			{
				file.mkdirs();
			}
			InputStream reader=null;
			OutputStream out=null;
			try
			{
				file=new File(this.plugin.getDataFolder(),"Language/zh_CN.lang");
				if(!file.exists())
				{
					file.createNewFile();
				}
				// Reads the resource from the plugin jar and copies it one byte at a time; any
				// failure is ignored.
				reader=this.getClass().getClassLoader().getResourceAsStream("zh_CN.lang");
				out=new FileOutputStream(file);
				int data=0;
				while((data=reader.read())!=-1)
				{
					out.write(data);
				}
				out.flush();
				out.close();
			}
			catch(Exception e)
			{
			}
			finally 
			{
				try 
				{
					if(out!=null)out.close();
					if(reader!=null)reader.close();
				} 
				catch (Exception e){}
			}
		}
	}
	
	public void UseLang(String lang)
	{
		this.messages.clear();
		// An unknown language falls back to zh_CN.lang, which is rewritten from the bundled
		// resource in that case.
		File file=new File(this.plugin.getDataFolder(),"Language/"+lang+".lang");
		if(!file.exists())
		{
			file=new File(this.plugin.getDataFolder(),"Language/zh_CN.lang");
			InputStream reader=null;
			OutputStream out=null;
			try
			{
				if(!file.exists())
				{
					file.createNewFile();
				}
				reader=this.getClass().getClassLoader().getResourceAsStream("zh_CN.lang");
				out=new FileOutputStream(file);
				int data=0;
				while((data=reader.read())!=-1)
				{
					out.write(data);
				}
				out.flush();
				out.close();
				reader.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		BufferedReader lineReader=null;
		try
		{
			lineReader=new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
			String line=null;
			int lineNumber=1;
			while((line=lineReader.readLine())!=null)
			{
				// Blank and # lines are skipped but still counted, so a reported line number
				// matches the file.
				if(line!=null&&line.length()>0&&!line.startsWith("#"))
				{
					if(!line.contains(": "))
					{
						this.plugin.getLogger().info("读取语言文件失败,错误行号: "+lineNumber);
						this.plugin.disable();
						return;
					}
					try
					{
						// The key is the text before the first colon, lowercased; the value starts
						// two characters after that colon, skipping ": ".
						String path=line.substring(0, line.indexOf(":"));
						path=path.toLowerCase();
						String mess=line.substring(line.indexOf(":")+2);
						// A value of '' stands for an empty message; otherwise & becomes § and [n]
						// becomes a newline.
						if(!mess.equals("''"))
						{
							this.messages.put(path, mess.replace("&", "§").replace("[n]", "\n"));
						}
						else
						{
							this.messages.put(path, "");
						}
					}
					catch(Exception e)
					{
						this.plugin.getLogger().info("读取语言文件失败,错误行号: "+lineNumber);
						this.plugin.disable();
						return;
					}
				}
				lineNumber++;
			}
			lineReader.close();
		}
		catch(Exception e)
		{
			this.plugin.getLogger().info("读取语言文件失败");
			this.plugin.disable();
			return;
		}
		finally 
		{
			try
			{
				if(lineReader!=null)lineReader.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Unlike get, this does not lowercase, so callers must pass the key in lowercase.
	 */
	public boolean contains(String path)
	{
		return this.messages.containsKey(path);
	}
	
	public String get(String path)
	{
		return this.messages.get(path.toLowerCase());
	}
	
	/**
	 * Arguments fill %s-style placeholders; with no arguments the raw message is returned
	 * unchanged.
	 */
	public String get(String path,Object... value)
	{
		String message=this.get(path);
		if(value!=null&&value.length>0)message=String.format(message, value);
		return message;
	}
	
	public boolean send(CommandSender sender,String path)
	{
		sender.sendMessage(this.get(path));
		return true;
	}
	
	public boolean send(Player player,String path)
	{
		player.sendMessage(this.get(path));
		return true;
	}
	
	public boolean send(Player player,String path,Object... value)
	{
		String message=this.get(path);
		if(value!=null&&value.length>0) message=String.format(message, value);
		player.sendMessage(message);
		return true;
	}
	public boolean send(CommandSender sender,String path,Object... value)
	{
		String message=this.get(path);
		if(value!=null&&value.length>0) message=String.format(message, value);
		sender.sendMessage(message);
		return true;
	}
}
