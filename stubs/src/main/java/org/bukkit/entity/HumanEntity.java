// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity implements CommandSender {

    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openWindow;

    public HumanEntity(Server server) {
        this.server = server;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The window open now, or null: the stand-in's own, for what it prints. */
    public Inventory getOpenWindow() {
        return openWindow;
    }

    /** As a server does, the window open before is closed first, with its close event. */
    public void openInventory(Inventory window) {
        closeInventory();
        openWindow = window;
    }

    public void closeInventory() {
        Inventory closed = openWindow;
        openWindow = null;
        if (closed != null) server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /** Resends the view: the stand-in's view is always the live inventory. */
    public void updateInventory() {
    }

    @Override
    public void sendMessage(String message) {
        server.show("message: " + message);
    }
}
