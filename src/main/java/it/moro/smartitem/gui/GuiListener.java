package it.moro.smartitem.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Listener globale che intercetta tutti gli eventi di interazione con le GUI
 * Gestisce automaticamente il passaggio degli eventi al sistema GUI corretto
 */
public class GuiListener implements Listener {

    /**
     * Gestisce tutti i click all'interno degli inventari GUI registrati
     * Filtra automaticamente gli eventi appartenenti alla GUI corrente
     * @param event Evento di click nell'inventario
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players can have an entry in GuiManager.
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        // Recupera la GUI registrata per questo giocatore
        Gui gui = GuiManager.getGui(player);
        if (gui == null) return;

        // Se l'inventario cliccato è quello della GUI, gestisci l'evento
        if (event.getInventory().equals(gui.getInventory())) {
            // Click negli slot della GUI: delega al gestore click della GUI
            if (event.getClickedInventory() != null && !event.getClickedInventory().equals(player.getInventory())) {
                // getInventory is the top inventory of the open view. Clicks in the player's own
                // inventory, or outside the window, are cancelled too, so shift-clicks cannot move
                // items into the GUI.
                gui.handleClick(event);
            } else {
                event.setCancelled(true); // Annulla i click negli slot del giocatore o fuori dall'inventario
            }
        }
    }

    /**
     * Rimuove la registrazione della GUI quando l'inventario viene chiuso
     * @param event Evento di chiusura inventario
     */
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;
        Player player = (Player) event.getPlayer();
        Gui gui = GuiManager.getGui(player);

        // Only the registered inventory unregisters. When a new GUI opens, the old one's close
        // event arrives after the new one is registered and is ignored.
        if (gui != null && event.getInventory().equals(gui.getInventory())) {
            GuiManager.closeGui(player);
        }
    }
}
