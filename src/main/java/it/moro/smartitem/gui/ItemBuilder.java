/*
 * Builds a GuiItem in steps: from wraps a new or given stack, name sets its display name, and
 * asGuiItem adds the click action.
 */
package it.moro.smartitem.gui;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Costruisce un GuiItem partendo da un materiale o da un ItemStack
 */
public class ItemBuilder {

    private final ItemStack item;

    private ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public static ItemBuilder from(Material material) {
        return new ItemBuilder(new ItemStack(material));
    }

    /**
     * The stack is kept, not copied, so name also renames the caller's stack.
     */
    public static ItemBuilder from(ItemStack item) {
        return new ItemBuilder(item);
    }

    /**
     * Imposta il nome visualizzato dell'oggetto
     */
    public ItemBuilder name(String name) {
        // Changes to the read meta reach the stack only through setItemMeta.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public GuiItem asGuiItem(Consumer<InventoryClickEvent> action) {
        return new GuiItem(item, action);
    }
}
