package it.moro.smartitem.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Classe principale rappresentante una GUI Minecraft con contenuto dinamico
 * Supporta elementi statici e paginati con smistamento automatico
 * Fornisce controllo completo sulla disposizione degli slot
 */
public class Gui {

    @Getter
    private final Inventory inventory;
    @Getter
    private final String guiId;
    /**
     * Click handlers per slot. A null entry, left by removeItem, makes a click do nothing.
     */
    private final Map<Integer, GuiItem> actions = new HashMap<>();
    private final Map<Integer, GuiItem> staticItems = new HashMap<>();
    @Getter
    private int currentPage = 0;
    private List<GuiItem> paginatedItems = new ArrayList<>();
    @Getter
    private int availableSlots;

    /**
     * Costruttore base della GUI senza identificativo di tipo
     * @param title Titolo della finestra GUI
     * @param size Dimensione dell'inventario in slot
     */
    public Gui(String title, int size) {
        this(title, size, null); // Usa null per una GUI generica
    }

    /**
     * Costruttore avanzato della GUI con identificativo di tipo
     * Riserva automaticamente l'ultima riga per i controlli di navigazione
     * @param title Titolo della finestra GUI
     * @param size Dimensione dell'inventario in slot
     * @param guiId Identificativo univoco per questo tipo di GUI
     */
    public Gui(String title, int size, String guiId) {
        this.guiId = guiId;
        this.inventory = Bukkit.createInventory(null, size, title);
        // For example, size 45 gives 36 paged slots (0-35).
        this.availableSlots = size - 9; // Riserva l'ultima riga per i controlli
    }

    /**
     * Imposta un elemento in una posizione specifica dell'inventario
     * @param slot Posizione dello slot (0-based)
     * @param guiItem Elemento da inserire
     */
    public void setItem(int slot, GuiItem guiItem) {
        inventory.setItem(slot, guiItem.getItem());
        actions.put(slot, guiItem);
    }

    /**
     * Rimuove completamente un elemento dalla posizione indicata
     * @param slot Posizione dello slot da svuotare
     */
    public void removeItem(int slot) {
        inventory.setItem(slot, null);
        actions.put(slot, null);
    }

    /**
     * Imposta un elemento statico in una posizione fissa
     * Questi elementi non vengono modificati durante la navigazione delle pagine
     * @param slot Posizione dello slot (solo nell'area paginabile)
     * @param guiItem Elemento da inserire
     */
    public void setStaticItem(int slot, GuiItem guiItem) {
        inventory.setItem(slot, guiItem.getItem());
        actions.put(slot, guiItem);
        staticItems.put(slot, guiItem);
    }

    /**
     * Aggiunge un elemento alla lista paginabile
     * Verrà smistato automaticamente nelle pagine seguendo l'ordine di inserimento
     * @param guiItem Elemento da aggiungere
     */
    public void addItem(GuiItem guiItem) {
        paginatedItems.add(guiItem);
    }

    /**
     * Imposta la lista completa di elementi paginabili
     * Resetta la pagina corrente a 0
     * @param items Lista di elementi da paginare
     */
    public void setPaginatedItems(List<GuiItem> items) {
        // Copies the list, so later changes to the caller's list do not alter the pages.
        this.paginatedItems = new ArrayList<>(items);
        showPage(0);
    }

    /**
     * Mostra una pagina specifica della lista paginabile
     * @param page Numero della pagina (0-based)
     */
    public void showPage(int page) {
        // With no paged items nothing is cleared, and currentPage keeps its old value.
        if (paginatedItems.isEmpty()) return;

        // Calcola pagina valida
        currentPage = Math.max(0, Math.min(page, getTotalPages() - 1));

        // Pulisci solo gli slot non statici
        for (int i = 0; i < availableSlots; i++) {
            // Only slots below availableSlots are cleared, so items placed in the last row stay
            // across pages.
            if (!staticItems.containsKey(i)) {
                inventory.setItem(i, null);
                actions.remove(i);
            }
        }

        // Calcola range elementi
        int pageSize = getPageSize();
        int start = currentPage * pageSize;
        int end = Math.min(start + pageSize, paginatedItems.size());

        // Mostra elementi della pagina
        int slot = 0;
        for (int i = start; i < end; i++) {
            // Calcola slot disponibile (salta statici)
            // The page's items take the free slots in order.
            while (staticItems.containsKey(slot)) {
                slot++;
            }
            setItem(slot++, paginatedItems.get(i));
        }
    }

    /**
     * Slots of the paged area that no static item takes: the items one page holds.
     */
    private int getPageSize() {
        return availableSlots - (int) staticItems.keySet().stream().filter(slot -> slot < availableSlots).count();
    }

    /**
     * Avanza alla pagina successiva se disponibile
     */
    public void next() {
        if (hasNextPage()) {
            showPage(currentPage + 1);
        }
    }

    /**
     * Torna alla pagina precedente se disponibile
     */
    public void previous() {
        if (hasPreviousPage()) {
            showPage(currentPage - 1);
        }
    }

    /**
     * Svuota completamente l'inventario e i riferimenti
     */
    public void clear() {
        inventory.clear();
        actions.clear();
        staticItems.clear();
        this.paginatedItems.clear();
    }

    /**
     * Gestisce il click su un elemento della GUI
     * Annulla l'azione predefinita e delega al gestore specifico
     */
    public void handleClick(InventoryClickEvent e) {
        // Every click in the GUI is cancelled before the handler runs, so items can never be taken
        // out.
        e.setCancelled(true);
        // getSlot is the index within the clicked inventory. The listener calls this only for the
        // GUI's own inventory.
        GuiItem item = actions.get(e.getSlot());
        if (item != null) item.handle(e);
    }

    /**
     * Aggiorna la GUI con un'altra GUI dello stesso tipo
     * Preserva la posizione della pagina corrente
     */
    public void updateWith(Gui newGui) {
        if (newGui == null) return;

        // The page is kept, and showPage clamps it to the new item count.
        int savedPage = this.currentPage;

        // Aggiorna contenuto paginabile
        this.paginatedItems = new ArrayList<>(newGui.paginatedItems);

        // Aggiorna elementi statici
        staticItems.clear();
        staticItems.putAll(newGui.staticItems);

        // Ripristina elementi statici
        for (Map.Entry<Integer, GuiItem> entry : staticItems.entrySet()) {
            // Restored through setItem so that their click handlers are registered again.
            setItem(entry.getKey(), entry.getValue());
        }

        // Ricostruisci pagina
        showPage(savedPage);
    }

    /**
     * Crea un pulsante di controllo con nome personalizzato
     */
    private ItemStack createButton(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Verifica se questa GUI è dello stesso tipo di un'altra GUI
     *
     * LOGICA DI CONFRONTO:
     * - Se entrambi hanno guiId != null: confronta gli ID (true solo se identici)
     * - Se guiId è null per una o entrambe: ritorna false (misura conservativa)
     *
     * @param other L'altra GUI da confrontare
     * @return true se appartengono allo stesso tipo logico
     */
    public boolean isSameType(Gui other) {
        if (other == null) return false;

        // Se entrambi hanno ID specifici, confrontali
        if (this.guiId != null && other.guiId != null) {
            return this.guiId.equals(other.guiId);
        }

        // Se uno dei due non ha ID, consideralo generico -> false (sicurezza)
        return false;

    }

    /**
     * Verifica se la GUI ha contenuto paginabile
     */
    public boolean needsPagination() {
        // Strictly greater: as many items as free slots still fit on one page.
        return paginatedItems.size() > getPageSize();
    }

    /**
     * Calcola il numero totale di pagine necessarie
     */
    public int getTotalPages() {
        // An empty list still counts as one page, so hasNextPage is false.
        if (paginatedItems.isEmpty()) return 1;
        // For example, 37 items over 36 free slots gives ceil(1.03) = 2 pages.
        return (int) Math.ceil((double) paginatedItems.size() / getPageSize());
    }

    /**
     * Verifica se è disponibile una pagina successiva
     */
    public boolean hasNextPage() {
        return currentPage < getTotalPages() - 1;
    }

    /**
     * Verifica se è disponibile una pagina precedente
     */
    public boolean hasPreviousPage() {
        return currentPage > 0;
    }
}
