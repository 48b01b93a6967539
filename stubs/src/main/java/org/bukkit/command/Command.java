// Stand-in for the game server's API: only what the plug-in calls.
package org.bukkit.command;

public class Command {

    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // On false the sender gets the usage, as on the server.
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled = executor.onCommand(sender, this, label, args);
        if (!handled) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return handled;
    }
}
