/*
 * Immutable description of an ad request: an id, a network number and an ad type. Each factory
 * method builds the config for one format with an empty id and DEFAULT_NETWORK. To change the id,
 * the ad classes build a new AdConfig in setId and load(id).
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

public final class AdConfig {

    private static final int DEFAULT_NETWORK = 1001;

    private final String id;
    private final int network;
    private final AdType format;

    public AdConfig(@NonNull String id, int network, @NonNull AdType format) {
        this.id = id;
        this.network = network;
        this.format = format;
    }

    @NonNull
    String getId() {
        return id;
    }

    int getNetwork() {
        return network;
    }

    @NonNull
    AdType getType() {
        return format;
    }

    static AdConfig createBanner() {
        return new AdConfig("", DEFAULT_NETWORK, AdType.BANNER);
    }

    static AdConfig createInterstitial() {
        return new AdConfig("", DEFAULT_NETWORK, AdType.INTERSTITIAL);
    }

    static AdConfig createVideo() {
        return new AdConfig("", DEFAULT_NETWORK, AdType.VIDEO);
    }
}
