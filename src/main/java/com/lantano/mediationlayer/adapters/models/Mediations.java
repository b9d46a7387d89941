/*
 * Holds the backend's mediation answer, which does not change after construction: four per-format
 * lists of Config entries, a flag for whether interstitials and videos share one list, and an Rnd
 * of shuffle chances. Callers read it only through getters.
 */
package com.lantano.mediationlayer.adapters.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's answer: the waterfall of each format, whether interstitials and videos share one
 * list, and the shuffle chances.
 */
public final class Mediations {

    private final boolean mixed;
    private final Rnd rnd;
    private final List<Config> mediationBanners;
    private final List<Config> mediationInterstitials;
    private final List<Config> mediationVideos;
    private final List<Config> mediationRewardedVideos;

    /**
     * An empty answer with mixed off, every chance at zero and four new empty lists, so readers
     * can iterate without null checks.
     */
    public Mediations() {
        this(false, new Rnd(), new ArrayList<Config>(), new ArrayList<Config>(),
                new ArrayList<Config>(), new ArrayList<Config>());
    }

    public Mediations(boolean mixed,
                      @NonNull Rnd rnd,
                      @NonNull List<Config> mediationBanners,
                      @NonNull List<Config> mediationInterstitials,
                      @NonNull List<Config> mediationVideos,
                      @NonNull List<Config> mediationRewardedVideos) {
        // The lists are kept as given, not copied, so a caller that still holds one sees, and can
        // cause, any later change seen through the getters.
        this.mixed = mixed;
        this.rnd = rnd;
        this.mediationBanners = mediationBanners;
        this.mediationInterstitials = mediationInterstitials;
        this.mediationVideos = mediationVideos;
        this.mediationRewardedVideos = mediationRewardedVideos;
    }

    public boolean isMixed() {
        return mixed;
    }

    @NonNull
    public Rnd getRnd() {
        return rnd;
    }

    @NonNull
    public List<Config> getMediationBanners() {
        return mediationBanners;
    }

    @NonNull
    public List<Config> getMediationInterstitials() {
        return mediationInterstitials;
    }

    @NonNull
    public List<Config> getMediationVideos() {
        return mediationVideos;
    }

    @NonNull
    public List<Config> getMediationRewardedVideos() {
        return mediationRewardedVideos;
    }
}
