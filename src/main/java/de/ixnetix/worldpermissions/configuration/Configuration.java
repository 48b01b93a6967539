package de.ixnetix.worldpermissions.configuration;

import de.ixnetix.worldpermissions.WorldPermissions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * The world-name to permission map, kept as JSON in config.json.
 */
public class Configuration {

    private final Map<String, String> worldPermissions = new HashMap<>();

    /**
     * The map itself: the command edits it in place.
     */
    public Map<String, String> getWorldPermissions() {
        return worldPermissions;
    }

    public void save(File file) throws IOException {
        try (Writer writer = new FileWriter(file)) {
            WorldPermissions.getInstance().getGson().toJson(this, writer);
        }
    }
}
