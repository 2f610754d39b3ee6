/*
 * Handles the admin command by dispatching on the first argument, case-insensitively. Players can
 * reach help, permissions, reload, version and variables, while the console can reach only reload
 * and version. Each handler checks clearnight.admin itself, so the dispatcher does no permission
 * checks. Replies pick the configurable player prefix or the fixed console prefix depending on
 * whether the sender is a Player. The version handler replies from a callback handed to the
 * plugin's update checker, and reload refreshes the shared static prefix from the config manager.
 */
package cn.beltemex.commands;

import cn.beltemex.ClearNight;
import cn.beltemex.utils.UpdateChecker;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static cn.beltemex.ClearNight.prefix;
import static cn.beltemex.ClearNight.prefixConsole;
import static cn.beltemex.utils.MessageUtils.getColoredMessage;

public class MainCommand implements CommandExecutor {
    private ClearNight plugin;

    public MainCommand(ClearNight plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text; every error is
     * reported through sendMessage instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Console path: with no arguments nothing is sent at all. With 'reload' or 'version' the
        // handler runs as it would for a player. Any other first argument gets the player-only
        // message, which uses the config prefix rather than prefixConsole.
        if (!(sender instanceof Player)) {
            // Console commands
            if (args.length>=1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    reload(sender);
                }else if (args[0].equalsIgnoreCase("version")){
                    version(sender);
                }else {
                sender.sendMessage(getColoredMessage(prefix + " &cYou can only use this command from a player."));
                }
            }
            return true;
        }
        // The instanceof check above guarantees that this cast holds.
        Player player = (Player)  sender;

        // Player commands
        if(args.length >= 1){

             // Only args[0] is read, so '/clearnight reload now' still runs reload and the extra
             // word is ignored.
             if(args[0].equalsIgnoreCase("help")){
                 help(player);
             } else if (args[0].equalsIgnoreCase("permissions")) {
                 permissions(player);
             }else if (args[0].equalsIgnoreCase("reload")) {
                 reload(player);
             }else if (args[0].equalsIgnoreCase("version")) {
                 version(player);
             }else if (args[0].equalsIgnoreCase("variables")) {
                 variables(player);
             }else{
                 // /clearnight unknown
                sender.sendMessage(getColoredMessage(prefix + " &cUnknown command, try &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ʜᴇʟᴘ"));
             }

        }else{
            // /clearnight shows the plugin status and version
            clearNightCommand(player, plugin.getDescription().getVersion());
        }

        return true;
    }

    // Commands --------------------------------------

    public void variables(CommandSender sender){

        // Every handler repeats this same check and denial text. A player without clearnight.admin
        // therefore gets an identical refusal whichever subcommand they typed, including the bare
        // command.
        if(!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }

        sender.sendMessage(getColoredMessage(" &7&m--------------&d ᴄʟᴇᴀʀɴɪɢʜᴛ &7&m----------------"));
        sender.sendMessage(getColoredMessage("&6&lᴠᴀʀɪᴀʙʟᴇѕ: "));
        // Display text only; nothing in this class resolves the placeholder.
        sender.sendMessage(getColoredMessage(" &6◎ &c%ᴄʟᴇᴀʀɴɪɢʜᴛ_ɴɪɢʜᴛᴠɪѕɪᴏɴ%"));
    }

    /**
     * Sends a 'checking' line first. The update checker then supplies the latest published version
     * string to the callback, or null when the lookup failed.
     */
    public void version(CommandSender sender) {
        if (!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }
        if (sender instanceof Player) {
            sender.sendMessage(getColoredMessage(prefix + " &eChecking for updates..."));
        } else {
            sender.sendMessage(getColoredMessage(prefixConsole + " &eChecking for updates..."));
        }

        // The callback has three outcomes. Null means the check failed. If isNewer(current,
        // latest) is true, the new version and the download pages are listed. Otherwise the
        // current version is reported as the latest.
        plugin.getUpdatechecker().check(latestVersion -> {
            // Read inside the callback from the plugin description, which is also the source of
            // the version field in ClearNight.
            String currentVersion = plugin.getDescription().getVersion();
            if (sender instanceof Player) {
                if (latestVersion == null) {
                    sender.sendMessage(getColoredMessage(prefix + " &cCould not check for updates right now."));
                } else if (UpdateChecker.isNewer(currentVersion, latestVersion)) {
                    sender.sendMessage(getColoredMessage(prefix + " &cA new version is available: &e" +  latestVersion + " &7(you have &e" + currentVersion + "&7)"));
                    sender.sendMessage(getColoredMessage(prefix + " &7Download it at: "));
                    sender.sendMessage(getColoredMessage( "&ehttps://www.spigotmc.org/resources/clearnight." + ClearNight.RESOURCE_ID));
                    sender.sendMessage(getColoredMessage( "&ahttps://modrinth.com/plugin/clearnight"));
                    sender.sendMessage(getColoredMessage( "&bhttps://builtbybit.com/resources/clearnight.120918/"));
                } else {
                    sender.sendMessage(getColoredMessage(prefix + " &aYou are using the latest version! &7(&e" + currentVersion + "&7)"));
                }
            } else {
                // The console branch mirrors the player branch line for line and differs only in
                // using prefixConsole.
                if (latestVersion == null) {
                    sender.sendMessage(getColoredMessage(prefixConsole + " &cCould not check for updates right now."));
                } else if (UpdateChecker.isNewer(currentVersion, latestVersion)) {
                    sender.sendMessage(getColoredMessage(prefixConsole + " &cA new version is available: &e" +  latestVersion + " &7(you have &e" + currentVersion + "&7)"));
                    sender.sendMessage(getColoredMessage(prefixConsole + " &7Download it at: "));
                    sender.sendMessage(getColoredMessage("&ehttps://www.spigotmc.org/resources/clearnight." + ClearNight.RESOURCE_ID));
                    sender.sendMessage(getColoredMessage("&ahttps://modrinth.com/plugin/clearnight"));
                    sender.sendMessage(getColoredMessage("&bhttps://builtbybit.com/resources/clearnight.120918/"));
                } else {
                    sender.sendMessage(getColoredMessage(prefixConsole + " &aYou are using the latest version! &7(&e" + currentVersion + "&7)"));
                }
            }
        });
    }

    public void reload(CommandSender sender){

        if(!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }

        // The config has to be reloaded before the prefix is read again. Reading it first would
        // copy the old value back into the static field.
        plugin.getMainconfigmanager().reloadConfig();

        // Reload the prefix
        ClearNight.prefix = plugin.getMainconfigmanager().getPlugin_prefix();

        // The statically imported prefix refers to the same field that was just reassigned, so
        // this confirmation already shows the reloaded prefix.
        if (sender instanceof Player) {
            sender.sendMessage(getColoredMessage(prefix + " &aConfig successfully reloaded!"));
        } else {
            sender.sendMessage(getColoredMessage(prefixConsole + " &aConfig successfully reloaded!"));
        }
    }

    public void help(CommandSender sender){

        if(!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }

        sender.sendMessage(getColoredMessage(" &7&m--------------&d ᴄʟᴇᴀʀɴɪɢʜᴛ &7&m----------------"));
        sender.sendMessage(getColoredMessage("&6&lᴀᴅᴍɪɴ ᴄᴏᴍᴍᴀɴᴅѕ:"));
        sender.sendMessage(getColoredMessage(" &6◎ &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ʜᴇʟᴘ &8➟ &eexpands this message"));
        sender.sendMessage(getColoredMessage(" &6◎ &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ᴘᴇʀᴍɪѕѕɪᴏɴѕ &8➟ &eavailable permissions of the plugin"));
        sender.sendMessage(getColoredMessage(" &6◎ &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ʀᴇʟᴏᴀᴅ &8➟ &ereloads the plugin's config file"));
        sender.sendMessage(getColoredMessage(" &6◎ &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ᴠᴇʀѕɪᴏɴ &8➟ &echecks if you're using the latest version"));
        sender.sendMessage(getColoredMessage(" &6◎ &5&l/&7&lᴄʟᴇᴀʀɴɪɢʜᴛ ᴠᴀʀɪᴀʙʟᴇѕ &8➟ &ereturns &n&otrue/false&r&e if the player has night vision &n&oenabled/disabled&r"));
        sender.sendMessage(getColoredMessage("&b&lᴜѕᴇʀ ᴄᴏᴍᴍᴀɴᴅѕ:"));
        sender.sendMessage(getColoredMessage(" &b◎ &5&l/&7&lɴᴠ &8➟ &eenables/disables night vision to the player"));
    }

    public void permissions(CommandSender sender){

        if(!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }

        sender.sendMessage(getColoredMessage(" &7&m--------------&d ᴄʟᴇᴀʀɴɪɢʜᴛ &7&m----------------"));
        sender.sendMessage(getColoredMessage("&6&lᴀᴅᴍɪɴ ᴘᴇʀᴍɪѕѕɪᴏɴѕ: "));
        sender.sendMessage(getColoredMessage(" &6◎ &cᴄʟᴇᴀʀɴɪɢʜᴛ.ᴀᴅᴍɪɴ"));
        sender.sendMessage(getColoredMessage("&b&lᴜѕᴇʀ ᴘᴇʀᴍɪѕѕɪᴏɴѕ: "));
        sender.sendMessage(getColoredMessage(" &b◎ &9ᴄʟᴇᴀʀɴɪɢʜᴛ.ɴᴠ.ᴜѕᴇ"));
    }

    /**
     * Reached only by a player typing the bare command. The version is passed in from the plugin
     * description rather than read here.
     */
    public void clearNightCommand(CommandSender sender, String version){

        if(!sender.hasPermission("clearnight.admin")) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou don't have permission to use this command."));
            return;
        }

        sender.sendMessage(getColoredMessage(prefix + " &aPlugin is running correctly"));
        sender.sendMessage(getColoredMessage(prefix + " &eVersion: &a" + version));
    }
}
