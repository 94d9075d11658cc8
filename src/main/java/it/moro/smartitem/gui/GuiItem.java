package it.moro.smartitem.gui;

import java.util.function.Consumer;

import lombok.Getter;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Elemento della GUI: l'oggetto mostrato e l'azione eseguita al click
 */
public class GuiItem {

    @Getter
    private final ItemStack item;
    private final Consumer<InventoryClickEvent> action;

    public GuiItem(ItemStack item, Consumer<InventoryClickEvent> action) {
        this.item = item;
        this.action = action;
    }

    /**
     * Esegue l'azione associata al click
     */
    public void handle(InventoryClickEvent event) {
        action.accept(event);
    }
}
