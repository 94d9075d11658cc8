package it.moro.smartitem;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * The items of items.yml: each key gives an item of the material that items.KEY.material names.
 */
public class Items {

    private static YamlConfiguration items;

    public Items(SmartItemCreator plugin) {
        items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
    }

    public static ItemStack getItem(String key) {
        return new ItemStack(Material.valueOf(items.getString("items." + key + ".material")));
    }
}
