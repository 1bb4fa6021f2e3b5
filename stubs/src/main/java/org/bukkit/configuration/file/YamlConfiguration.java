// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config=new YamlConfiguration();
		// Read errors leave it empty silently and bad YAML throws; Bukkit logs both.
		try(Reader reader=Files.newBufferedReader(file.toPath()))
		{
			if(new Yaml().load(reader) instanceof Map<?,?> data)config.map=strings(data);
		}
		catch(IOException e)
		{
		}
		return config;
	}
	private static Map<String,Object> strings(Map<?,?> data)
	{
		Map<String,Object> map=new LinkedHashMap<String,Object>();
		for(Map.Entry<?,?> entry:data.entrySet())
		{
			map.put(String.valueOf(entry.getKey()),entry.getValue() instanceof Map<?,?> value?strings(value):entry.getValue());
		}
		return map;
	}
}
