// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit;

public enum Material {
    AIR, BLACK_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, PAPER,
    DIAMOND, DIAMOND_SWORD, STICK, GOLD_INGOT, APPLE, GOLDEN_APPLE, COAL, TORCH
}
