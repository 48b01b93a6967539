// Stand-in for the game server's API: only what the plug-in calls.
package org.bukkit.entity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile World world;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        // Prints to standard out tagged with the player's name, whereas Bukkit sends the text to
        // the player's client.
        System.out.println("[" + name + "] " + message);
    }

    // Main thread only, as on the server. A change of world fires PlayerChangedWorldEvent.
    public boolean teleport(Location location) {
        if (Thread.currentThread() != Bukkit.mainThread) {
            throw new IllegalStateException("Teleport off the main thread");
        }
        World from = world;
        world = location.getWorld();
        if (from != world) {
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }
}
