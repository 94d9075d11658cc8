// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }
}
