// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration
{
	protected Map<String,Object> map=new LinkedHashMap<String,Object>();
	private Object get(String path)
	{
		Object value=this.map;
		for(String key:path.split("\\."))
		{
			value=value instanceof Map?((Map<String,Object>)value).get(key):null;
		}
		return value;
	}
	public FileConfiguration getConfigurationSection(String path)
	{
		if(!(this.get(path) instanceof Map))return null;
		FileConfiguration section=new FileConfiguration();
		section.map=(Map<String,Object>)this.get(path);
		return section;
	}
	/**
	 * The deep flag is ignored and only top-level keys come back; Bukkit with true also lists
	 * nested paths.
	 */
	public Set<String> getKeys(boolean deep)
	{
		return this.map.keySet();
	}
	public String getString(String path)
	{
		Object value=this.get(path);
		return value==null?null:value.toString();
	}
	public int getInt(String path)
	{
		return (int)this.getLong(path);
	}
	public long getLong(String path)
	{
		return this.get(path) instanceof Number number?number.longValue():0;
	}
	public List<String> getStringList(String path)
	{
		List<String> list=new ArrayList<String>();
		if(this.get(path) instanceof List<?> values)
		{
			for(Object value:values)list.add(String.valueOf(value));
		}
		return list;
	}
	public void set(String path,Object value)
	{
		Map<String,Object> section=this.map;
		String[] keys=path.split("\\.");
		for(int x=0;x<keys.length-1;x++)
		{
			section=(Map<String,Object>)section.computeIfAbsent(keys[x],key->new LinkedHashMap<String,Object>());
		}
		section.put(keys[keys.length-1],value);
	}
	/**
	 * Fails if the parent folder is missing; Bukkit's save creates it first.
	 */
	public void save(File file) throws IOException
	{
		DumperOptions options=new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer=Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(this.map,writer);
		}
	}
}
