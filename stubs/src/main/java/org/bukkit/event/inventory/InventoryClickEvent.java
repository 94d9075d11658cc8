// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {

    private final HumanEntity whoClicked;
    private final Inventory top;
    private final Inventory clicked;
    private final int slot;
    private boolean cancelled;

    /** top is the window's inventory; clicked is the one clicked, or null outside the window. */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory top, Inventory clicked, int slot) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
