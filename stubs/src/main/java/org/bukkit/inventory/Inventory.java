// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    /** The window's title: the stand-in keeps it here for what it prints. */
    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
