/*
 * Handles /worldpermissions. After the sender's permission check it branches first on the argument
 * count and then on the first argument, compared case-insensitively, and reads or edits the
 * world-to-permission map held by the plugin's Configuration. Edits change that map in memory, so
 * the listener sees them on its next check. Any input that matches no branch falls through to the
 * usage text.
 */
package de.ixnetix.worldpermissions.commands;

import static de.ixnetix.worldpermissions.WorldPermissions.PREFIX;

import de.ixnetix.worldpermissions.WorldPermissions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class worldpermissionsCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // ist die Permission vorhanden?
        if (!sender.hasPermission("worldpermissions.command")) {
            // Returning true keeps Bukkit from also printing its own usage message.
            sender.sendMessage(PREFIX + "Dazu hast du keine Rechte");
            return true;
        }

        // One-argument forms are help and list; any other single word falls through to the help
        // text.
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("help")) {
                sendHelpMap(sender);
                return true;
            } else if (args[0].equalsIgnoreCase("list")) {
                // With no entries the reply is sent directly and nothing is handed to the pool.
                if(WorldPermissions.getInstance().getConfiguration().getWorldPermissions().isEmpty()) {
                    sender.sendMessage(PREFIX + "Momentan sind noch keine Welten eingetragen");
                    return true;
                }
                // The listing runs as a pool task, and it reads the map when the task runs, not
                // when the command was typed.
                WorldPermissions.getInstance().getService().execute(() -> {
                    sender.sendMessage(PREFIX + "Es sind §e" + WorldPermissions.getInstance().getConfiguration().getWorldPermissions().size() + " §7Welten eingetragen");
                    WorldPermissions.getInstance().getConfiguration().getWorldPermissions().keySet().forEach(worldName -> {
                        // One line per entry in the form "world: permission".
                        sender.sendMessage(PREFIX + worldName + "§8: §7" + WorldPermissions.getInstance().getConfiguration().getWorldPermissions().get(worldName));
                    });
                });
                return true;
            }
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("removepermission")) {
                // Removing does not require the world to exist, so entries for worlds that are
                // gone can still be deleted.
                String worldName = args[1];

                if (!WorldPermissions.getInstance().getConfiguration().getWorldPermissions().containsKey(worldName)) {
                    sender.sendMessage(PREFIX + "Diese Welt ist nicht eingetragen");
                    return true;
                }
                // Only the in-memory map changes; the file is rewritten when the configuration is
                // saved on disable.
                WorldPermissions.getInstance().getConfiguration().getWorldPermissions().remove(worldName);
                sender.sendMessage(PREFIX + "Der Eintag für die Welt §e" + worldName + " §7wurde gelöscht");
                return true;
            } else if (args[0].equalsIgnoreCase("getpermission")) {
                String worldName = args[1];

                if (!WorldPermissions.getInstance().getConfiguration().getWorldPermissions().containsKey(worldName)) {
                    sender.sendMessage(PREFIX + "Diese Welt ist nicht eingetragen");
                    return true;
                }
                // Shows the permission node exactly as it was stored.
                String permission = WorldPermissions.getInstance().getConfiguration().getWorldPermissions().get(worldName);
                sender.sendMessage(PREFIX + "Um auf die Welt §e" + worldName + " §7zu kommen benötigst du die Permission §e" + permission);
                return true;
            }
        }

        if (args.length == 3) {
            if(args[0].equalsIgnoreCase("setpermission")) {
                String worldName = args[1];
                String permission = args[2];

                // Unlike get and remove, setting requires a world of that name to be loaded,
                // because Bukkit.getWorld returns null otherwise.
                if(Bukkit.getWorld(worldName) == null) {
                    sender.sendMessage(PREFIX + "Diese Welt existiert nicht");
                    return true;
                }

                // put would overwrite anyway; removing first only serves to tell the sender that
                // an old entry is being replaced.
                if(WorldPermissions.getInstance().getConfiguration().getWorldPermissions().containsKey(worldName)) {
                    WorldPermissions.getInstance().getConfiguration().getWorldPermissions().remove(worldName);
                    sender.sendMessage(PREFIX + "Es existiert bereits ein Eintrag für diese Welt. Dieser wird nun überschrieben");
                }

                // Stored exactly as typed: "setpermission nether wp.nether" maps "nether" to
                // "wp.nether".
                WorldPermissions.getInstance().getConfiguration().getWorldPermissions().put(worldName, permission);
                sender.sendMessage(PREFIX + "Um auf die Welt §e" + worldName + " §7zu kommen benötigt man nun die Permission §e" + permission);
                return true;
            }
        }

        // Reached on a wrong argument count or an unknown subcommand; returning false also makes
        // Bukkit show the command's usage.
        sendHelpMap(sender);
        return false;
    }

    public void sendHelpMap(CommandSender sender) {
        sender.sendMessage(PREFIX + "/worldpermissions setpermission [Weltname] [Permission]");
        sender.sendMessage(PREFIX + "/worldpermissions removepermission [Weltname]");
        sender.sendMessage(PREFIX + "/worldpermissions getpermission [Weltname]");
        sender.sendMessage(PREFIX + "/worldpermissions list");
        sender.sendMessage(PREFIX + "/worldpermissions help");
    }
}
