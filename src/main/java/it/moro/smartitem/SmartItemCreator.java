package it.moro.smartitem;

import it.moro.smartitem.gui.GuiListener;

import java.io.File;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: writes the default YAML files, registers the GUI listener and opens the recipe
 * browser on /recipes.
 */
public class SmartItemCreator extends JavaPlugin implements CommandExecutor {

    @Override
    public void onEnable() {
        // Files already in the data folder are kept as edited.
        saveDefaultConfig();
        for (String name : new String[]{"items.yml", "recipes.yml"})
            if (!new File(getDataFolder(), name).exists()) saveResource(name, false);
        getServer().getPluginManager().registerEvents(new GuiListener(), this);
        Objects.requireNonNull(getCommand("recipes")).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        // A new Menu each time, so that edits to the YAML files show.
        new Menu(this).openGuiRecipes((Player) sender);
        return true;
    }
}
