// Stand-in for the Bukkit API, which no registry serves: flat key-value settings with defaults.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * Paths are flat keys here, so a.b is one key; Bukkit treats each dot as a step into a nested
     * section.
     */
    private Object get(String path) {
        Object value = values.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }
}
