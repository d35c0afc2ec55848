// Stand-in for the Bukkit API, which no registry serves: the plugins and their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    /** The plugin of that name, or null. */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * The plugin argument is ignored; Bukkit ties the handlers to it and throws if that plugin is
     * not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    /** Hands the event to each handler whose parameter fits it, in priority order. */
    public void callEvent(Event event) {
        // Only two priorities exist here; Bukkit also runs LOWEST, LOW, HIGH and MONITOR.
        for (EventPriority priority : EventPriority.values()) {
            for (int i = 0; i < handlers.size(); i++) {
                Method method = handlers.get(i);
                if (method.getAnnotation(EventHandler.class).priority() == priority
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listeners.get(i), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass "
                                + event.getClass().getSimpleName() + " to " + method, e.getCause());
                    }
                }
            }
        }
    }
}
