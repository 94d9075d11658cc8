// Stand-in for a Minecraft server, not the real one: it loads one plug-in jar, joins one player
// and reads the player's commands and clicks from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Player player = new Player(this);
    private final CommandSender console = message -> show("console: " + message);
    private final List<String> shown = new ArrayList<>();

    /** Usage: java -jar bukkit-standin.jar PLUGIN.jar, then one line a command or click. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.print(server.handle(line));
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Loads the plug-in (a jar or a folder of classes) by its plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File plugin, File folder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{plugin.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet())
            commands.put(name.toString(), new PluginCommand(name.toString()));
        JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        main.init(this, new File(folder, "plugins/" + description.get("name")));
        // No onLoad call is made before this, unlike Bukkit, which calls onLoad before onEnable.
        main.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Bukkit's Server has no getter like this one without a name or id; here the server makes a
     * single player along with itself.
     */
    public Player getPlayer() {
        return player;
    }

    /** Adds a line to what the next view prints: a message or the last click's outcome. */
    public void show(String line) {
        shown.add(line);
    }

    /** Runs one input line and gives back what the player sees after it. */
    public String handle(String line) {
        String[] words = line.trim().split(" +");
        if (line.startsWith("/")) dispatch(player, line.substring(1));
        else if (line.startsWith("console /")) dispatch(console, line.substring(9));
        else if (words[0].equals("click")) click(player.getOpenWindow(), Integer.parseInt(words[1]));
        else if (words[0].equals("click-own")) click(player.getInventory(), Integer.parseInt(words[1]));
        else if (words[0].equals("close")) player.closeInventory();
        else show("unknown line: " + line);
        return view();
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0]);
        if (command == null || command.getExecutor() == null) show("Unknown command: " + words[0]);
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(Inventory clicked, int slot) {
        Inventory window = player.getOpenWindow();
        if (clicked == null) {
            show("no window open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, window == null ? player.getInventory() : window, clicked, slot);
        pluginManager.callEvent(event);
        show("click cancelled: " + event.isCancelled());
        // An allowed click picks the item up out of the slot.
        if (!event.isCancelled()) clicked.setItem(slot, null);
    }

    private String view() {
        StringBuilder out = new StringBuilder();
        Inventory window = player.getOpenWindow();
        out.append("window: ").append(window == null ? "none" : window.getTitle()).append('\n');
        for (int slot = 0; window != null && slot < window.getSize(); slot++) {
            ItemStack item = window.getItem(slot);
            if (item == null) continue;
            String name = item.getItemMeta().getDisplayName();
            out.append("  ").append(slot).append(' ').append(item.getType()).append(name == null ? "" : " \"" + name + "\"").append('\n');
        }
        shown.forEach(line -> out.append(line).append('\n'));
        shown.clear();
        return out.toString();
    }
}
