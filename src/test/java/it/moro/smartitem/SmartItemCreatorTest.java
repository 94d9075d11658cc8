/*
 * Runs the plug-in end to end. start loads the compiled classes into a Server rooted at a
 * temporary folder. Each test sends it command and click lines through handle and checks the
 * returned view: the window title, the filled slots, then messages and click outcomes. Each start
 * enables a fresh plug-in over the same folder, and data files that a test rewrites are read again
 * by the next /recipes.
 */
package it.moro.smartitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.moro.smartitem.gui.GuiManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's jobs, through the stand-in server as it loads the plug-in and as a player types and clicks.
 */
class SmartItemCreatorTest {

    /**
     * The list view with the default files: four items in slots 0 to 3, nothing up to slot 35,
     * then the bottom row's first filler at 36.
     */
    private static final String LIST = "window: §8Recipes\n  0 DIAMOND_SWORD \"§bMagic Sword\"\n  1 GOLDEN_APPLE \"§6Golden Apple\"\n"
            + "  2 TORCH \"§eTorch\"\n  3 DIAMOND \"§bDiamond\"\n  36 BLACK_STAINED_GLASS_PANE \"\"\n";

    @TempDir
    File folder;

    private Server start() throws Exception {
        return new Server(new File("target/classes"), folder);
    }

    private Path data(String name) {
        return folder.toPath().resolve("plugins/SmartItemCreator/" + name);
    }

    @Test
    void startWritesTheFilesAndKeepsAnEditedOne() throws Exception {
        start();
        for (String name : new String[]{"config.yml", "items.yml", "recipes.yml"}) assertTrue(Files.exists(data(name)), name);
        String edited = "gui:\n  title-list: '&aMine'\n  title-recipe: x\n";
        Files.writeString(data("config.yml"), edited);
        Server server = start();
        assertEquals(edited, Files.readString(data("config.yml")));
        // The list title comes from gui.title-list, with &a shown as §a.
        assertTrue(server.handle("/recipes").startsWith("window: §aMine\n"));
    }

    @Test
    void recipesOpensTheListForAPlayerOnly() throws Exception {
        String list = start().handle("/recipes");
        assertTrue(list.startsWith(LIST), list);
        assertTrue(list.contains("  43 BLACK_STAINED_GLASS_PANE \"\"\n  44 RED_STAINED_GLASS_PANE \"§cExit\"\n"), list);
        // A console sender gets the refusal as a message, and no window opens.
        assertEquals("window: none\nconsole: Only players can use this command.\n", start().handle("console /recipes"));
    }

    @Test
    void arrowsTurnThePagesOnlyPastThirtySixItems() throws Exception {
        Server server = start();
        StringBuilder items = new StringBuilder("items:\n");
        // Thirty-seven items are one more than slots 0 to 35 hold, so the list needs a second
        // page.
        for (int i = 0; i < 37; i++) items.append("  i").append(i).append(":\n    material: STICK\n    display_name: n").append(i).append('\n');
        Files.writeString(data("items.yml"), items);
        String first = server.handle("/recipes");
        assertTrue(first.contains("  35 STICK \"n35\"\n  36 BLACK") && first.contains("  39 PAPER \"§fPrevious\"") && first.contains("  41 PAPER \"§fNext\""), first);
        assertTrue(server.handle("click 41").contains("window: §8Recipes\n  0 STICK \"n36\"\n  36 BLACK"));
        assertTrue(server.handle("click 39").contains("  0 STICK \"n0\""));
        // Cutting the file before i36 leaves exactly 36 items, which is one page, so slot 39 gets
        // a filler and no arrow shows.
        Files.writeString(data("items.yml"), items.substring(0, items.indexOf("  i36:")));
        String one = server.handle("/recipes");
        assertTrue(one.contains("  39 BLACK_STAINED_GLASS_PANE") && !one.contains("PAPER"), one);
    }

    @Test
    void clickingAnItemOpensItsRecipe() throws Exception {
        Server server = start();
        server.handle("/recipes");
        String sword = server.handle("click 0");
        assertTrue(sword.startsWith("window: §8Recipe\n  0 BLACK_STAINED_GLASS_PANE \" \"\n"), sword);
        // A grid fills slots 11 to 13, 20 to 22 and 29 to 31, and its empty cells print nothing;
        // fillers named with a space sit around it, and the result is at 24.
        assertTrue(sword.contains("  10 BLACK_STAINED_GLASS_PANE \" \"\n  12 DIAMOND\n  14 BLACK"), sword);
        assertTrue(sword.contains("  19 BLACK_STAINED_GLASS_PANE \" \"\n  21 DIAMOND\n  23 BLACK_STAINED_GLASS_PANE \" \"\n"
                + "  24 DIAMOND_SWORD \"§bMagic Sword\"\n"), sword);
        assertTrue(sword.contains("  28 BLACK_STAINED_GLASS_PANE \" \"\n  30 STICK\n  32 BLACK"), sword);

        // A recipe whose X names no material and whose Z has no ingredient must still open, with
        // only the diamond shown in the top row.
        Files.writeString(data("recipes.yml"), "recipes:\n  bad:\n    result: magic_sword\n    shape:\n      line1: 'XDZ'\n"
                + "      line2: '   '\n      line3: '   '\n    ingredients:\n      X: NOT_A_MATERIAL\n      D: DIAMOND\n");
        server.handle("/recipes");
        assertTrue(server.handle("click 0").contains("  10 BLACK_STAINED_GLASS_PANE \" \"\n  12 DIAMOND\n  14 BLACK"));
        server.handle("click 44");
        // After Exit leads back to the list, clicking an item that no recipe gives leaves the list
        // open.
        assertTrue(server.handle("click 3").startsWith(LIST), "diamond has no recipe");
    }

    @Test
    void exitGoesBackToTheListThenCloses() throws Exception {
        Server server = start();
        server.handle("/recipes");
        server.handle("click 1");
        assertTrue(server.handle("click 44").startsWith(LIST));
        // Exit in the list closes the window, and the click itself is still cancelled.
        assertEquals("window: none\nclick cancelled: true\n", server.handle("click 44"));
    }

    @Test
    void clicksAreCancelledWhileTheGuiIsOpenOnly() throws Exception {
        Server server = start();
        server.handle("/recipes");
        assertTrue(server.handle("click 0").contains("  24 DIAMOND_SWORD"));
        String own = server.handle("click-own 0");
        assertTrue(own.endsWith("click cancelled: true\n"), own);
        // A cancelled click leaves the item in its slot, because the Server empties a slot only on
        // an allowed click.
        assertTrue(server.handle("click 24").contains("  24 DIAMOND_SWORD"), "not taken out");
        assertEquals("window: none\n", server.handle("close"));
        assertEquals(null, GuiManager.getGui(server.getPlayer()));

        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.COAL));
        server.getPlayer().openInventory(chest);
        // In a chest the plug-in did not make, clicks go through and the coal is picked up.
        assertEquals("window: Chest\nclick cancelled: false\n", server.handle("click 0"));
        assertFalse(server.handle("click-own 0").contains("cancelled: true"));
    }
}
