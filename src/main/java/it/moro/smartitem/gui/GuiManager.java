package it.moro.smartitem.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Gestore centralizzato delle GUI per ogni giocatore
 * Mantiene una mappa tra giocatori e le rispettive GUI aperte
 * Fornisce metodi per conservare, aggiornare e chiudere le GUI
 */
public class GuiManager {

    /**
     * Entries are removed only by closeGui, removeGui or the close listener.
     */
    private static final Map<Player, Gui> playerGuis = new HashMap<>();

    /**
     * Apre una GUI per un giocatore, con ottimizzazione per aggiornamenti paginati
     *
     * LOGICA DI OTTIMIZZAZIONE:
     * - Se il giocatore ha già una GUI dello stesso tipo aperta (stesso guiId): aggiorna il contenuto senza riaprire
     * - Altrimenti: registra e apre la nuova GUI
     *
     * @param player Giocatore al quale mostrare la GUI
     * @param gui GUI da aprire o aggiornare
     */
    public static void openGui(Player player, Gui gui) {
        Gui currentGui = playerGuis.get(player);

        // Se il giocatore ha già la stessa GUI aperta, aggiorna solo il contenuto
        if (currentGui != null && currentGui.isSameType(gui)) {
            currentGui.updateWith(gui);
            return; // Non riaprire l'inventario
        }

        // Altrimenti, registra e apri la nuova GUI
        playerGuis.put(player, gui);
        player.openInventory(gui.getInventory());
    }

    /**
     * Recupera la GUI attualmente associata a un giocatore
     *
     * @param player Giocatore di cui recuperare la GUI
     * @return GUI aperta o null se non presente
     */
    public static Gui getGui(Player player) {
        return playerGuis.get(player);
    }

    /**
     * Chiude l'interfaccia GUI per il giocatore e rimuove la registrazione
     * @param player Giocatore di cui chiudere la GUI
     */
    public static void closeGui(Player player) {
        // Removing before closeInventory means the resulting close event finds no GUI and does
        // nothing.
        if (playerGuis.containsKey(player)) {
            playerGuis.remove(player);
            player.closeInventory();
        }
    }

    /**
     * Aggiorna la GUI corrente di un giocatore con i dati di un'altra GUI
     * Mantiene l'apertura dell'inventario, ma aggiorna contenuti interni
     *
     * @param player Giocatore da aggiornare
     * @param newGui Nuova GUI da copiare dentro quella attuale
     */
    public static void updateGui(Player player, Gui newGui) {
        Gui currentGui = playerGuis.get(player);
        if (currentGui != null) {
            // Does nothing when no GUI is registered. updateInventory resends the player's view.
            currentGui.updateWith(newGui);
            player.updateInventory();
        }
    }

    /**
     * Verifica se il giocatore ha aperta una GUI di un certo tipo
     * Confronta l'ID della GUI corrente con quello specificato
     *
     * @param player Giocatore da verificare
     * @param guiId  ID della GUI da controllare
     * @return true se la GUI corrisponde, false altrimenti
     */
    public static boolean hasGuiOpen(Player player, String guiId) {
        Gui currentGui = playerGuis.get(player);
        // guiId must not be null.
        return currentGui != null && guiId.equals(currentGui.getGuiId());
    }

    /**
     * Rimuove la registrazione della GUI per un giocatore senza chiudere l'inventario
     *
     * @param player Giocatore di cui rimuovere la GUI
     */
    public static void removeGui(Player player) {
        // The inventory stays open, but its clicks are no longer cancelled or handled by any Gui.
        playerGuis.remove(player);
    }
}
