/*
 * Entry point of the plugin. On enable it makes sure the data folder exists and loads config.json
 * through Gson into a Configuration, or writes a new default one if the file is missing; it then
 * registers the world-change listener and the command executor and logs how many worlds and
 * configured entries it found. Other classes reach the loaded Configuration and one shared cached
 * thread pool through the static instance set at enable. On disable the pool is shut down and the
 * configuration is written back to the same file.
 */
package de.ixnetix.worldpermissions;

import com.google.gson.Gson;

import de.ixnetix.worldpermissions.commands.worldpermissionsCMD;
import de.ixnetix.worldpermissions.configuration.Configuration;
import de.ixnetix.worldpermissions.listener.WorldChangeListener;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldPermissions extends JavaPlugin {

    /**
     * Chat prefix with § colour codes, statically imported by the command and the listener for
     * every message.
     */
    public static String PREFIX = "§8[§9WorldPermissions§8] §7";

    /**
     * Creates threads on demand and reuses idle ones; the list command and the listener both
     * submit work here through getService.
     */
    private final ExecutorService service = Executors.newCachedThreadPool();

    /**
     * Stays null until onEnable runs, so getInstance is only usable once the plugin is enabled.
     */
    private static WorldPermissions instance;

    private Configuration configuration;
    private File configFile;

    private Gson gson;

    @Override
    public void onEnable() {
        // Assigned first because the listener and the command call getInstance.
        instance = this;

        // Gson laden
        gson = new Gson();

        // Ordner Existiert nicht
        if(!getDataFolder().exists()) {
            // The folder has to exist before config.json can be created inside it.
            getDataFolder().mkdir();
        }

        // Config nicht vorhanden
        configFile = new File(getDataFolder(), "config.json");
        // No file yet: start from a default Configuration and write it out, so the next start
        // takes the read branch.
        if(!configFile.exists()) {
            configuration = new Configuration();

            try {
                configFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                configuration.save(configFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // try-with-resources closes the reader even if parsing throws.
            try (FileReader reader = new FileReader(configFile)) {
                configuration = gson.fromJson(reader, Configuration.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Gson returns null for an empty file, and a read error also leaves the field null, so
            // fall back to defaults and keep getConfiguration non-null.
            if(configuration == null) {
                configuration = new Configuration();
            }
        }

        // Anmelden
        Bukkit.getPluginManager().registerEvents(new WorldChangeListener(), this);

        // CommandExecutor
        getCommand("worldpermissions").setExecutor(new worldpermissionsCMD());

        // ConsolenNachricht
        System.out.println(PREFIX + "Das Plugin wurde erfolgreich geladen");
        System.out.println(PREFIX + "Es wurden " + Bukkit.getWorlds().size() + " Welten gefunden!");
        // Counts configured entries; these are not checked against the worlds loaded right now.
        System.out.println(PREFIX + "Davon besitzen " + configuration.getWorldPermissions().keySet().size() + " eine Permission");

    }

    @Override
    public void onDisable() {

        // Stops new tasks from being accepted; tasks already queued may still finish, and this
        // does not wait for them.
        service.shutdown();
        try {
            // Writes the in-memory map, including changes made through the command, back to
            // config.json.
            configuration.save(configFile);
            System.out.println(PREFIX + "Config abgespeichert");
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println(PREFIX + "Plugin gestoppt");

    }

    public static WorldPermissions getInstance() {
        return instance;
    }

    public ExecutorService getService() {
        return service;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public File getConfigFile() {
        return configFile;
    }

    public Gson getGson() {
        return gson;
    }
}
