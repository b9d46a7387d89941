package com.lantano.mediationlayer.adapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * The reward a network grants for a rewarded video, as the network reports it.
 */
public final class Reward {

    private final HashMap<String, Object> reward;

    public Reward() {
        // A fresh empty map, so getReward never returns null.
        this(new HashMap<String, Object>());
    }

    public Reward(@NonNull HashMap<String, Object> reward) {
        // Keeps the given map itself rather than a copy, so the caller's later changes show
        // through getReward.
        this.reward = reward;
    }

    @NonNull
    public HashMap<String, Object> getReward() {
        return reward;
    }
}
