// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A YAML mapping read by dotted paths; keys keep their file order. */
public class ConfigurationSection {

    private final Map<?, ?> values;

    protected ConfigurationSection(Map<?, ?> values) {
        this.values = values == null ? Map.of() : values;
    }

    /** Only the keys of this level: the stand-in reads no deeper. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : values.keySet()) keys.add(String.valueOf(key));
        return keys;
    }

    private Object get(String path) {
        Object value = values;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).entrySet().stream().filter(e -> String.valueOf(e.getKey()).equals(part))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }
}
