/*
 * Reads config.yml into typed fields and hands them out through getters, so callers never touch
 * the YAML directly. The constructor wraps the file in a CustomConfig, registers it and then calls
 * loadConfig, which copies every key into its field. reloadConfig refreshes the file and repeats
 * that copy. Each feature has an on/off flag and a message, and the two sound groups add a sound
 * name, volume and pitch. Values stay cached between loads, so edits to the file have no effect
 * until the next reload.
 */
package cn.beltemex.config;

import cn.beltemex.ClearNight;

import org.bukkit.configuration.file.FileConfiguration;

public class MainConfigManager {
    /**
     * Source of the FileConfiguration that loadConfig reads and reloadConfig refreshes.
     */
    private CustomConfig configfile;
    private ClearNight plugin;

    // Config
    private String plugin_prefix;

    /**
     * Flags are filled by autoboxing the primitive result of getBoolean, so none of them is null
     * once the constructor has finished.
     */
    private Boolean no_permission_IsEnabled;
    private String no_permission_message;

    private Boolean unknown_Command_IsEnabled;
    private String unknown_command_message;

    private Boolean enable_night_vision_IsEnabled;
    private String enable_night_vision_message;

    private Boolean disable_night_vision_IsEnabled;
    private String disable_night_vision_message;

    private Boolean enable_actionbar_IsEnabled;
    private String enable_actionbar_message;

    private Boolean disable_actionbar_IsEnabled;
    private String disable_actionbar_message;

    private Boolean enable_sound_IsEnabled;
    private String enable_sound_sound;
    /**
     * Volume and pitch are autoboxed from getDouble's primitive result, so like the flags they are
     * never null after loading.
     */
    private Double enable_sound_volume;
    private Double enable_sound_pitch;

    private Boolean disable_sound_IsEnabled;
    private String disable_sound_sound;
    private Double disable_sound_volume;
    private Double disable_sound_pitch;

    public MainConfigManager(ClearNight plugin) {
        this.plugin = plugin;
        configfile = new CustomConfig("config.yml", null, plugin);
        configfile.registerConfig();
        // Loading inside the constructor means every field is set before any getter can be reached
        // through this instance.
        loadConfig();
    }

    public void loadConfig() {
        FileConfiguration config = configfile.getConfig();

        // Bukkit's getString returns null for an absent key unless the configuration supplies a
        // default, so the prefix and any message can be null.
        plugin_prefix = config.getString("messages.plugin_prefix");

        // getBoolean yields false for an absent or non-boolean value unless a default exists, so a
        // missing enabled key reads as disabled.
        no_permission_IsEnabled = config.getBoolean("config.no_permission.enabled");
        no_permission_message = config.getString("config.no_permission.message");

        unknown_Command_IsEnabled = config.getBoolean("config.unknown_command.enabled");
        unknown_command_message = config.getString("config.unknown_command.message");

        enable_night_vision_IsEnabled = config.getBoolean("config.enable_night_vision.enabled");
        enable_night_vision_message = config.getString("config.enable_night_vision.message");

        disable_night_vision_IsEnabled = config.getBoolean("config.disable_night_vision.enabled");
        disable_night_vision_message = config.getString("config.disable_night_vision.message");

        enable_actionbar_IsEnabled = config.getBoolean("config.enable_actionbar.enabled");
        enable_actionbar_message = config.getString("config.enable_actionbar.message");

        disable_actionbar_IsEnabled = config.getBoolean("config.disable_actionbar.enabled");
        disable_actionbar_message = config.getString("config.disable_actionbar.message");

        enable_sound_IsEnabled = config.getBoolean("config.enable_sound.enabled");
        enable_sound_sound = config.getString("config.enable_sound.sound");
        // getDouble yields 0 for an absent or non-numeric value unless a default exists, so a
        // missing volume reads as 0.0.
        enable_sound_volume = config.getDouble("config.enable_sound.volume");
        enable_sound_pitch = config.getDouble("config.enable_sound.pitch");

        disable_sound_IsEnabled = config.getBoolean("config.disable_sound.enabled");
        disable_sound_sound = config.getString("config.disable_sound.sound");
        disable_sound_volume = config.getDouble("config.disable_sound.volume");
        disable_sound_pitch = config.getDouble("config.disable_sound.pitch");
    }

    /**
     * The file is refreshed first so that loadConfig copies the new values; calling loadConfig
     * alone would only copy what the configuration already held.
     */
    public void reloadConfig() {
        configfile.reloadConfig();
        loadConfig();
    }

    /**
     * Getters return values cached at the last load, not the live file contents.
     */
    public String getPlugin_prefix() { return plugin_prefix; }
    public Boolean getNo_permission_IsEnabled() { return no_permission_IsEnabled; }
    public String getNo_permission_message() { return no_permission_message; }
    public Boolean getUnknown_Command_IsEnabled() { return unknown_Command_IsEnabled; }
    public String getUnknown_command_message() { return unknown_command_message; }
    public Boolean getEnable_night_vision_IsEnabled() { return enable_night_vision_IsEnabled; }
    public String getEnable_night_vision_message() { return enable_night_vision_message; }
    public Boolean getDisable_night_vision_IsEnabled() { return disable_night_vision_IsEnabled; }
    public String getDisable_night_vision_message() { return disable_night_vision_message; }
    public Boolean getEnable_actionbar_IsEnabled() { return enable_actionbar_IsEnabled; }
    public String getEnable_actionbar_message() { return enable_actionbar_message; }
    public Boolean getDisable_actionbar_IsEnabled() { return disable_actionbar_IsEnabled; }
    public String getDisable_actionbar_message() { return disable_actionbar_message; }
    public Boolean getEnable_sound_IsEnabled() { return enable_sound_IsEnabled; }
    public String getEnable_sound_sound() { return enable_sound_sound; }
    public Double getEnable_sound_volume() { return enable_sound_volume; }
    public Double getEnable_sound_pitch() { return enable_sound_pitch; }
    public Boolean getDisable_sound_IsEnabled() { return disable_sound_IsEnabled; }
    public String getDisable_sound_sound() { return disable_sound_sound; }
    public Double getDisable_sound_volume() { return disable_sound_volume; }
    public Double getDisable_sound_pitch() { return disable_sound_pitch; }
    // end config settings

}
