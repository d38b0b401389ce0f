/*
 * Keeps one process-wide ThumbnailOptions and one ConfigManager, both created lazily with
 * double-checked locking. Only the first init call sets the options, and later calls are ignored,
 * including the init(null) that getConfig makes. Custom options therefore only take effect if init
 * gets them before any getConfig or getInstance call.
 */
package com.app.aereplace;

public class ConfigManager {

    public static ConfigManager instance;
    public static ThumbnailOptions config;

    public boolean ready;

    public ConfigManager() {
        // ready is a snapshot of ignoreRedundant taken once, when the singleton is built.
        this.ready = getConfig().ignoreRedundant;
    }

    public static void init(ThumbnailOptions options) {
        if (config != null) return;

        synchronized (ThumbnailOptions.class) {
            if (config == null) {
                config = options != null ? options : ThumbnailOptions.builder().build();
            }
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static ThumbnailOptions getConfig() {
        init(null);
        return config;
    }

    public boolean isReady() {
        return ready;
    }
}
