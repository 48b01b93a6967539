package de.ixnetix.worldpermissions;

import static de.ixnetix.worldpermissions.WorldPermissions.PREFIX;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class WorldPermissionsTest {

    /**
     * JUnit gives each test its own temporary folder, so a config.json written in one test never
     * reaches the next.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Console and player messages both go to standard out, so redirecting it here captures
        // every reply; autoflush makes each println land in the buffer at once.
        System.setOut(new PrintStream(out, true, UTF_8));
        // Enabling the plug-in writes an empty config.json when none exists, which the first test
        // relies on.
        server = new StandInServer(plugins, "world", "lobby");
    }

    private String run(String... lines) {
        // Clearing first means the result holds only these lines' output; for example, run("a",
        // "b") returns both replies in order.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(UTF_8);
    }

    private Map<String, String> entries() {
        return WorldPermissions.getInstance().getConfiguration().getWorldPermissions();
    }

    private String settle() throws InterruptedException {
        // After shutdown the executor takes no new tasks, so this belongs at the end of a test;
        // waiting up to 5 s lets asynchronously sent messages reach the buffer.
        WorldPermissions.getInstance().getService().shutdown();
        assertTrue(WorldPermissions.getInstance().getService().awaitTermination(5, TimeUnit.SECONDS));
        // Unlike run, this returns the whole buffer since the last run call, not just new output.
        return out.toString(UTF_8);
    }

    @Test
    void enableWritesEmptyConfigAndReadsExistingOne() throws Exception {
        Path config = plugins.toPath().resolve("WorldPermissions/config.json");
        // This file was written when the server built in start() enabled the plug-in.
        assertEquals("{\"worldPermissions\":{}}", Files.readString(config));
        Files.writeString(config, "{\"worldPermissions\":{\"lobby\":\"x\"}}");
        // A second server over the same folder reads the edited file back on enable.
        server = new StandInServer(plugins, "lobby");
        assertEquals(Map.of("lobby", "x"), entries());
    }

    @Test
    void disableSavesEntries() throws Exception {
        // The "stop" line calls onDisable, which is what writes the entries to disk.
        run("worldpermissions setpermission lobby x", "stop");
        assertEquals("{\"worldPermissions\":{\"lobby\":\"x\"}}", Files.readString(plugins.toPath().resolve("WorldPermissions/config.json")));
    }

    @Test
    void senderWithoutPermissionIsRefused() {
        assertEquals("[Alex] " + PREFIX + "Dazu hast du keine Rechte\n", run("as Alex worldpermissions setpermission lobby x"));
        assertTrue(entries().isEmpty());
    }

    @Test
    void helpAndWrongArguments() {
        String help = run("worldpermissions help");
        assertEquals(5, help.lines().count());
        assertEquals(help + "/worldpermissions <help|list|setpermission|removepermission|getpermission>\n", run("worldpermissions setpermission lobby"));
    }

    @Test
    void setPermission() {
        run("worldpermissions setpermission lobby a");
        // A second set on the same world replaces the value and says so, and an unloaded world is
        // refused, leaving the map as {lobby=b}.
        assertTrue(run("worldpermissions setpermission lobby b").contains("überschrieben"));
        assertTrue(run("worldpermissions setpermission nether c").contains("Diese Welt existiert nicht"));
        assertEquals(Map.of("lobby", "b"), entries());
    }

    @Test
    void getAndRemovePermission() {
        run("worldpermissions setpermission lobby x");
        assertTrue(run("worldpermissions getpermission lobby").contains("Permission §ex"));
        run("worldpermissions removepermission lobby");
        assertTrue(entries().isEmpty());
        String missing = PREFIX + "Diese Welt ist nicht eingetragen\n";
        // A missing entry gives the same message for get and for remove.
        assertEquals(missing + missing, run("worldpermissions getpermission lobby", "worldpermissions removepermission lobby"));
    }

    @Test
    void list() throws Exception {
        assertEquals(PREFIX + "Momentan sind noch keine Welten eingetragen\n", run("worldpermissions list"));
        run("worldpermissions setpermission lobby a", "worldpermissions setpermission world b", "worldpermissions list");
        // The non-empty listing is awaited through settle, while the empty one above comes back at
        // once from run.
        String list = settle();
        assertTrue(list.contains("§e2 §7Welten") && list.contains("lobby§8: §7a") && list.contains("world§8: §7b"));
    }

    @Test
    void worldChangeWithoutPermissionSendsBack() throws Exception {
        run("worldpermissions setpermission lobby x");
        run("tp Alex lobby");
        // The refusal arrives through the executor, but the move back needs tick():
        // Player.teleport throws off the main thread, so it waits in the scheduler queue.
        assertEquals("[Alex] " + PREFIX + "Du darfst diese Welt nicht betreten\n", settle());
        server.tick();
        assertEquals("world", server.player("Alex").getWorld().getName());
    }

    @Test
    void worldChangeWithPermissionOrIntoOpenWorldStays() throws Exception {
        run("worldpermissions setpermission lobby x");
        run("perm Alex x", "tp Alex lobby", "tp Alex world");
        // Holding x allows entry to lobby, and "world" has no entry, so neither change prints
        // anything.
        assertEquals("", settle());
    }
}
