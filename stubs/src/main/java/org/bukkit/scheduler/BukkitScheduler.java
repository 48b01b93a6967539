// Stand-in for the game server's API: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }
}
