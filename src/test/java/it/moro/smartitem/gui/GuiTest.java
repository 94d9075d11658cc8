/*
 * Tests the gui classes directly: a Gui paged around static items, and GuiManager keeping a Gui
 * for each player, with a Server supplying the player and the click handling.
 */
package it.moro.smartitem.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The gui package as a library: paging around static items, and GuiManager with the stand-in server's player.
 */
class GuiTest {

    @TempDir
    File folder;

    /**
     * Sticks named i0 upwards, with actions that do nothing; each one is its own stack, so checks
     * can compare by identity.
     */
    private static List<GuiItem> items(int count) {
        List<GuiItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add(ItemBuilder.from(Material.STICK).name("i" + i).asGuiItem(event -> { }));
        return items;
    }

    @Test
    void pagedItemsFillTheSlotsAroundStaticOnes() {
        // With slots 0 and 4 static, seven paged items fit in slots 0 to 8 on each page, so 15
        // items take pages of 7, 7 and 1, three in all.
        Gui gui = new Gui("t", 18);
        GuiItem fixed = ItemBuilder.from(Material.PAPER).asGuiItem(event -> { });
        gui.setStaticItem(0, fixed);
        gui.setStaticItem(4, fixed);
        List<GuiItem> items = items(15);
        items.forEach(gui::addItem);
        gui.showPage(0);
        gui.previous();
        assertEquals(0, gui.getCurrentPage());
        List<ItemStack> shown = new ArrayList<>();
        // The loop's final next runs on the last page and leaves it at page 2.
        for (int page = 0; page < gui.getTotalPages(); page++, gui.next()) {
            assertSame(fixed.getItem(), gui.getInventory().getItem(0));
            assertSame(fixed.getItem(), gui.getInventory().getItem(4));
            for (int slot = 0; slot < 9; slot++) {
                ItemStack item = gui.getInventory().getItem(slot);
                if (item != null && item != fixed.getItem()) shown.add(item);
            }
        }
        assertEquals(3, gui.getTotalPages());
        assertEquals(2, gui.getCurrentPage());
        assertEquals(items.stream().map(GuiItem::getItem).toList(), shown);
        // A page past the end is ignored.
        gui.showPage(9);
        assertEquals(2, gui.getCurrentPage());

        gui.clear();
        assertNull(gui.getInventory().getItem(0));
        // Cleared of everything, static slots included, the gui still counts one page.
        assertEquals(1, gui.getTotalPages());
    }

    @Test
    void guiManagerUpdatesRemovesAndClosesTheOpenGui() throws Exception {
        Server server = new Server(new File("target/classes"), folder);
        Player player = server.getPlayer();
        // The third argument is the id that hasGuiOpen matches.
        Gui shop = new Gui("Shop", 18, "shop");
        shop.setPaginatedItems(items(20));
        GuiManager.openGui(player, shop);
        shop.next();
        Gui newer = new Gui("Shop 2", 18, "shop");
        List<GuiItem> newItems = items(20);
        newer.setPaginatedItems(newItems);
        // Opening another gui with the same id while shop is open keeps shop on its page 1 and
        // shows the new items there; at nine a page, slot 0 holds item 9.
        GuiManager.openGui(player, newer);
        assertSame(shop, GuiManager.getGui(player));
        assertEquals(1, shop.getCurrentPage());
        assertSame(newItems.get(9).getItem(), shop.getInventory().getItem(0));
        Gui newest = new Gui("Shop 3", 18, "shop");
        newest.setPaginatedItems(newItems.subList(0, 10));
        // An update with ten items leaves page 1 holding only item 9.
        GuiManager.updateGui(player, newest);
        assertSame(newItems.get(9).getItem(), shop.getInventory().getItem(0));
        assertNull(shop.getInventory().getItem(1));
        // The window keeps shop's title, not the newer gui's.
        assertTrue(server.handle("click 0").startsWith("window: Shop\n"));
        assertTrue(GuiManager.hasGuiOpen(player, "shop"));
        assertFalse(GuiManager.hasGuiOpen(player, "other"));

        GuiManager.removeGui(player);
        // With the gui removed from the manager, clicks in the still open window are no longer
        // cancelled.
        assertEquals("window: Shop\nclick cancelled: false\n", server.handle("click 0"));
        GuiManager.openGui(player, newest);
        GuiManager.closeGui(player);
        assertFalse(GuiManager.hasGuiOpen(player, "shop"));
        assertEquals("window: none\n", server.handle("close"));
    }
}
