/*
 * Builds two chest GUIs from the plugin's YAML files: a paged list of every key under "items", and
 * a view of one item's crafting grid. Clicking a listed item opens its grid only when some recipe
 * names that item key as its result, and the grid's exit button closes it and reopens the list.
 * The three files are read once in the constructor, so later edits to them are not seen by this
 * instance. Every button cancels its click so nothing can be taken out.
 */
package it.moro.smartitem;

import it.moro.smartitem.gui.Gui;
import it.moro.smartitem.gui.GuiItem;
import it.moro.smartitem.gui.GuiManager;
import it.moro.smartitem.gui.ItemBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Menu {

    private static SmartItemCreator plugin;
    private final Items item;
    private final YamlConfiguration items;
    private final YamlConfiguration recipe;
    private final YamlConfiguration config;

    public Menu(SmartItemCreator plugin) {
        Menu.plugin = plugin;
        this.item = new Items(plugin);
        items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
        recipe = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "recipes.yml"));
        config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }

    public void openGuiRecipes(Player player) {
        // The title's "&" codes become "§" colour codes, and a missing title throws. Of the 45
        // slots, Gui keeps the last row (36 to 44) out of the paged area, leaving 36 slots per
        // page.
        Gui guiList = new Gui(Objects.requireNonNull(config.getString("gui.title-list")).replaceAll("&", "§"), 45);

        ConfigurationSection itemsSelection = items.getConfigurationSection("items");
        ConfigurationSection recipesSelection = recipe.getConfigurationSection("recipes");
        List<String> ricette = new ArrayList<>();
        // Gathers each recipe's result so the click handler below can tell whether the clicked key
        // has a recipe.
        for(String key : recipesSelection.getKeys(false))
            ricette.add(recipe.getString("recipes." + key + ".result"));

        List<GuiItem> lista = new ArrayList<>();
        for(String key : itemsSelection.getKeys(false)) {
            lista.add(ItemBuilder.from(Items.getItem(key)).name(getString("items." + key + ".display_name")).asGuiItem(
                    event -> {
                        event.setCancelled(true);
                        Player playerGui = (Player) event.getWhoClicked();
                        if(ricette.contains(key))
                            openRecipe(playerGui, key);
                    }
            ));
        }

        // Panes fill slots 36 to 43, and slot 44 gets the exit button below. The Previous and Next
        // buttons at 39 and 41 replace panes.
        for(int i = 36; i < 44; i++)
            guiList.setItem(i, ItemBuilder.from(Material.BLACK_STAINED_GLASS_PANE).name("").asGuiItem(event -> event.setCancelled(true)));

        // A page holds 36 items, so exactly 36 fit on one page without buttons, while 37 need two
        // pages.
        if(lista.size() > 36) {
            guiList.setItem(39, ItemBuilder.from(Material.PAPER).name("§fPrevious").asGuiItem(event -> {
                event.setCancelled(true);
                guiList.previous();
            }));
            guiList.setItem(41, ItemBuilder.from(Material.PAPER).name("§fNext").asGuiItem(event -> {
                event.setCancelled(true);
                guiList.next();
            }));
        }

        guiList.setItem(44, ItemBuilder.from(Material.RED_STAINED_GLASS_PANE).name("§cExit").asGuiItem(event -> {
            event.setCancelled(true);
            Player playerGui = (Player) event.getWhoClicked();
            GuiManager.closeGui(playerGui);
        }));

        // Paging comes after the control row is built, and it clears only slots 0 to 35, so the
        // controls stay.
        guiList.setPaginatedItems(lista);
        GuiManager.openGui(player, guiList);
    }

    public void openRecipe(Player player, String recipeName) {
        Gui recipes = new Gui(Objects.requireNonNull(config.getString("gui.title-recipe")).replaceAll("&", "§"), 45);
        int[] slots = {11,12,13,20,21,22,29,30,31};
        // Panes fill all slots, then the nine slots below are emptied, making a three-by-three
        // grid in columns 2 to 4 of rows 1 to 3. The result shows at slot 24.
        for(int i = 0; i < 45; i++) recipes.setItem(i, ItemBuilder.from(Material.BLACK_STAINED_GLASS_PANE).name(" ").asGuiItem(event -> {
            event.setCancelled(true);
        }));
        for(int slot : slots) recipes.removeItem(slot);
        recipes.setItem(24, ItemBuilder.from(Items.getItem(recipeName)).name(getString("items." + recipeName + ".display_name")).asGuiItem(event -> event.setCancelled(true)));

        ConfigurationSection recipesSelection = recipe.getConfigurationSection("recipes");
        String name = "";
        String[] shape = {"", "", ""};
        // The match ignores case, and if several recipes give this result, the last one read wins.
        for(String key : recipesSelection.getKeys(false)) {
            if(Objects.requireNonNull(recipe.getString("recipes." + key + ".result")).equalsIgnoreCase(recipeName)) {
                shape[0] = recipe.getString("recipes." + key + ".shape.line1");
                shape[1] = recipe.getString("recipes." + key + ".shape.line2");
                shape[2] = recipe.getString("recipes." + key + ".shape.line3");
                name = key;
            }
        }
        // The three shape lines are read in order, so character i goes to slots[i]. In "ABA", " B
        // ", " B ", index 4 is the middle 'B' at slot 21.
        List<String> chars = new ArrayList<>();
        for(String line : shape)
            for(char c : line.toCharArray())
                chars.add(String.valueOf(c));
        List<Material> materials = new ArrayList<>();
        for(String ingredient : chars) {
            // A space marks an empty cell.
            if(ingredient.equalsIgnoreCase(" ")) {
                materials.add(Material.AIR);
                continue;
            }
            Material mat;
            try {
                // The letter is looked up under that recipe's ingredients. A missing entry (null)
                // or an unknown material name falls back to AIR.
                mat = Material.valueOf(recipe.getString("recipes." + name + ".ingredients." + ingredient));
            } catch (IllegalArgumentException | NullPointerException ignored) {
                mat = Material.AIR;
            }
            materials.add(mat);
        }
        // Empty cells place nothing, but the counter still moves on so later ingredients keep
        // their grid positions.
        int contatore = 0;
        for (Material materiale : materials) {
            if(materiale != Material.AIR) recipes.setItem(slots[contatore], ItemBuilder.from(materiale).asGuiItem(event -> event.setCancelled(true)));
            contatore++;
        }
        recipes.setItem(44, ItemBuilder.from(Material.RED_STAINED_GLASS_PANE).name("§cExit").asGuiItem(event -> {
            event.setCancelled(true);
            Player playerGui = (Player) event.getWhoClicked();
            GuiManager.closeGui(playerGui);
            // The list is rebuilt from the YAML already loaded and opened again after closing.
            openGuiRecipes(playerGui);
        }));
        GuiManager.openGui(player, recipes);
    }

    /**
     * Returns "" when the path is absent, otherwise the text with colour codes changed.
     */
    public String getString(String path) {
        if(items.contains(path)) return items.getString(path).replaceAll("&", "§");
        return "";
    }

}
