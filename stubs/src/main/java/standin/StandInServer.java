// Stand-in for the game server that hosts the plug-in: it loads it from plugin.yml, runs typed
// console lines and fires world changes, and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    // The console holds every permission.
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    // Loads and enables the plug-in that plugin.yml on the classpath names.
    public StandInServer(File pluginsFolder, String... worldNames) throws Exception {
        List<World> worlds = new ArrayList<>();
        for (String name : worldNames) {
            worlds.add(new World(name));
        }
        Bukkit.setServer(worlds);
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        pluginsFolder.mkdirs();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    // Runs one console line; false once the server has stopped.
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "stop":
                // Stopping only disables the plug-in; a Bukkit server also saves worlds and
                // disconnects players.
                plugin.onDisable();
                return false;
            case "as":
                dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            case "perm":
                player(words[1]).addPermission(words[2]);
                break;
            case "tp":
                player(words[1]).teleport(Bukkit.getWorld(words[2]).getSpawnLocation());
                break;
            default:
                dispatch(console, words);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words) {
        Command command = commands.get(words[0]);
        if (command == null) {
            System.out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public Player player(String name) {
        // A player is created on first mention, standing in the first loaded world, whereas on
        // Bukkit players exist only once they join.
        return players.computeIfAbsent(name, key -> new Player(key, Bukkit.getWorlds().get(0)));
    }

    // A tick runs the scheduler's tasks.
    public void tick() {
        // Tasks queued while this loop runs are polled in the same tick, whereas the Bukkit
        // scheduler runs a task queued during a tick on the next one.
        for (Runnable task; (task = Bukkit.getScheduler().tasks.poll()) != null; ) {
            task.run();
        }
    }

    // Arguments: the loaded worlds. Console lines run one a tick (50 ms), as on the real server.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), args.length == 0 ? new String[] {"world"} : args);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        }).start();
        String line;
        do {
            Thread.sleep(50);
            server.tick();
            line = lines.poll();
        } while (line == null || server.run(line));
        System.exit(0);
    }
}
