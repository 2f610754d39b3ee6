/*
 * Toggles permanent night vision for the player running the command, using the shared UUID set in
 * ClearNight to choose the direction: a player in the set is removed and loses the effect, and
 * anyone else is added and gains it. Each reply, whether the chat line, the action-bar text or the
 * sound, is switched on or off separately for enabling and disabling by config getters. The
 * no-permission and unknown-command messages are also worded through these getters. The getters
 * are read on every call, so a config reload applies without re-registering. Sounds are looked up
 * by name in the Bukkit sound registry, and an unknown name is logged instead of stopping the
 * command.
 */
package cn.beltemex.commands;

import cn.beltemex.ClearNight;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import static cn.beltemex.ClearNight.hasNightVision;
import static cn.beltemex.ClearNight.nightVisionPlayers;
import static cn.beltemex.ClearNight.prefix;
import static cn.beltemex.utils.MessageUtils.getColoredMessage;

public class NightVisionCommand implements CommandExecutor {
    private ClearNight plugin;

    public NightVisionCommand(ClearNight plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Non-player senders are rejected before the permission check, with a message that uses
        // the config prefix.
        if (!(sender instanceof Player)) {
            sender.sendMessage(getColoredMessage(prefix + " &cYou can only use this command from a player."));
            return true;
        }
        // Without clearnight.nv.use the command does nothing visible unless the config enables the
        // denial message.
        if (!sender.hasPermission("clearnight.nv.use")) {
            if (plugin.getMainconfigmanager().getNo_permission_IsEnabled()){
                sender.sendMessage(getColoredMessage(prefix + " " + plugin.getMainconfigmanager().getNo_permission_message()));
            }
            return true;
        }
        Player player = (Player) sender;

        // Any argument at all, for example '/nv on', is treated as unknown, and nothing is
        // toggled.
        if (args.length >= 1) {
            if (plugin.getMainconfigmanager().getUnknown_Command_IsEnabled()) {
                sender.sendMessage(getColoredMessage(prefix + " " + plugin.getMainconfigmanager().getUnknown_command_message()));
            }
        } else {

            // The direction comes from the set rather than from the player's active effects, so
            // night vision gained some other way does not count as enabled here.
            if (hasNightVision(player)) {
                // Disable
                nightVisionPlayers.remove(player.getUniqueId());
                // Removes night vision from whatever source, including a drunk potion.
                player.removePotionEffect(PotionEffectType.NIGHT_VISION);

                if (plugin.getMainconfigmanager().getDisable_night_vision_IsEnabled()) {
                    sender.sendMessage(getColoredMessage(prefix + " " + plugin.getMainconfigmanager().getDisable_night_vision_message()));
                }
                if (plugin.getMainconfigmanager().getDisable_actionbar_IsEnabled()) {
                    // fromLegacyText splits the colored string into chat components, which is the
                    // form the action bar accepts.
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(getColoredMessage(plugin.getMainconfigmanager().getDisable_actionbar_message())));
                }
                if (plugin.getMainconfigmanager().getDisable_sound_IsEnabled()) {
                    playConfigSound(player,
                            plugin.getMainconfigmanager().getDisable_sound_sound(),
                            plugin.getMainconfigmanager().getDisable_sound_volume(),
                            plugin.getMainconfigmanager().getDisable_sound_pitch()
                    );
                }
            } else {
                // Enable
                nightVisionPlayers.add(player.getUniqueId());
                // A duration of Integer.MAX_VALUE ticks makes the effect effectively permanent.
                // Amplifier 0 is level I, and the three false flags turn off the ambient style,
                // the particles and the HUD icon.
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false, false));

                if (plugin.getMainconfigmanager().getEnable_night_vision_IsEnabled()) {
                    sender.sendMessage(getColoredMessage(prefix + " " + plugin.getMainconfigmanager().getEnable_night_vision_message()));
                }

                if (plugin.getMainconfigmanager().getEnable_actionbar_IsEnabled()) {
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(getColoredMessage(plugin.getMainconfigmanager().getEnable_actionbar_message())));
                }

                if (plugin.getMainconfigmanager().getEnable_sound_IsEnabled()) {
                    playConfigSound(player,
                            plugin.getMainconfigmanager().getEnable_sound_sound(),
                            plugin.getMainconfigmanager().getEnable_sound_volume(),
                            plugin.getMainconfigmanager().getEnable_sound_pitch()
                    );
                }
            }
        }
        return true;
    }

    /**
     * Lowercases the configured name and looks it up under the minecraft namespace, so
     * 'Block.Note_Block.Pling' becomes minecraft:block.note_block.pling.
     */
    private void playConfigSound(Player player, String soundName, double volume, double pitch) {
        NamespacedKey key = NamespacedKey.minecraft(soundName.toLowerCase());
        Sound sound = Registry.SOUNDS.get(key);

        // For an unknown name, this logs a warning and skips the sound. The set change, effect and
        // messages have already happened by this point.
        if (sound == null) {
            plugin.getLogger().warning("Invalid sound in  config.yml: '" + soundName + "'. Check the list of sounds.");
            return;
        }

        // Volume and pitch come from the config as doubles and are narrowed to the floats that
        // playSound takes.
        player.playSound(player.getLocation(), sound, (float) volume, (float) pitch);
    }
}
