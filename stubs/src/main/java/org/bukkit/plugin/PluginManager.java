// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private Map<Method,Listener> handlers=new LinkedHashMap<Method,Listener>();
	public void registerEvents(Listener listener,JavaPlugin plugin)
	{
		// Ignored silently here; Bukkit throws when a disabled plugin registers listeners.
		if(!plugin.isEnabled())return;
		for(Method method:listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class))this.handlers.put(method,listener);
		}
	}
	public void disablePlugin(JavaPlugin plugin)
	{
		this.handlers.values().removeIf(listener->listener==plugin);
		plugin.setEnabled(false);
	}
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for(Map.Entry<Method,Listener> entry:this.handlers.entrySet())
		{
			if(entry.getKey().getParameterTypes()[0].isInstance(event))entry.getKey().invoke(entry.getValue(),event);
		}
	}
}
