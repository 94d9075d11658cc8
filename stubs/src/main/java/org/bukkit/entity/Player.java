// Stand-in for the Bukkit API, not the real one: only what SmartItemCreator calls.
package org.bukkit.entity;

import org.bukkit.Server;

public class Player extends HumanEntity {

    public Player(Server server) {
        super(server);
    }
}
