// Stand-in for the game server's API: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private File dataFolder;
    private Map<String, Command> commands;

    // Called by the stand-in server before onEnable.
    public final void init(File dataFolder, Map<String, Command> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
