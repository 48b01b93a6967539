// Stand-in for the game server's API: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static List<World> worlds = new ArrayList<>();
    private static PluginManager pluginManager = new PluginManager();
    private static BukkitScheduler scheduler = new BukkitScheduler();
    public static Thread mainThread;

    // Set by the stand-in server at start: the loaded worlds, and no listeners yet.
    public static void setServer(List<World> loadedWorlds) {
        worlds = loadedWorlds;
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        mainThread = Thread.currentThread();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static List<World> getWorlds() {
        return worlds;
    }

    public static World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }
}
