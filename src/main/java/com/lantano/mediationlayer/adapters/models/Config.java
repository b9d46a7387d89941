package com.lantano.mediationlayer.adapters.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

/**
 * One network's entry of the backend's waterfall: the network id and its settings.
 */
public final class Config {

    private final int name;
    private final HashMap<String, Object> config;

    public Config() {
        // Name 0 matches no network id, so a default Config is reported as "Unknown".
        this(0, new HashMap<String, Object>());
    }

    public Config(int name, @NonNull HashMap<String, Object> config) {
        this.name = name;
        // The map is kept as passed, and getConfig returns the same instance, so changes show
        // through.
        this.config = config;
    }

    public int getName() {
        return name;
    }

    @NonNull
    public HashMap<String, Object> getConfig() {
        return config;
    }

    /**
     * @return the setting, or null when it is missing
     */
    @Nullable
    public Object get(@NonNull String key) {
        // The result is null both for a missing key and for a key stored with a null value.
        return config.get(key);
    }
}
