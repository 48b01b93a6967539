/*
 * Reacts after a player has already switched worlds. The new world's name is looked up in the
 * configured map, and a player without the required permission is sent back to the spawn of the
 * world they came from. The check runs on the shared pool, and the teleport is scheduled back onto
 * the server's main thread.
 */
package de.ixnetix.worldpermissions.listener;

import static de.ixnetix.worldpermissions.WorldPermissions.PREFIX;

import de.ixnetix.worldpermissions.WorldPermissions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChangeListener implements Listener {

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // The name is read at event time because the check runs later on a pool thread.
        String worldname = player.getWorld().getName();

        WorldPermissions.getInstance().getService().execute(() -> {

            // Welt ist nicht automatisch erlaubt
            if (WorldPermissions.getInstance().getConfiguration().getWorldPermissions().containsKey(worldname)) {

                // Spieler hat nicht die gewünschte Permission der Welt
                if (!player.hasPermission(WorldPermissions.getInstance().getConfiguration().getWorldPermissions().get(worldname))) {
                    // Teleports must run on the main thread, so this goes through the scheduler;
                    // the target is the previous world's spawn, not the player's former position.
                    Bukkit.getScheduler().runTask(WorldPermissions.getInstance(), () -> player.teleport(event.getFrom().getSpawnLocation()));
                    player.sendMessage(PREFIX + "Du darfst diese Welt nicht betreten");
                }
            }
        });
    }

}
