/*
 * Holds five per-format percentage chances that cannot change after construction: banner,
 * interstitial, video, rewarded and interVideoRnd. Each is read through a plain getter.
 */
package com.lantano.mediationlayer.adapters.models;

/**
 * Percentage chance, per format, that a waterfall is shuffled.
 */
public final class Rnd {

    private final int bannerRnd;
    private final int interstitialRnd;
    private final int videoRnd;
    private final int rewardedRnd;
    private final int interVideoRnd;

    /**
     * The default is zero for every format. No range check is done, so values outside 0 to 100 are
     * stored as given.
     */
    public Rnd() {
        this(0, 0, 0, 0, 0);
    }

    public Rnd(int bannerRnd, int interstitialRnd, int videoRnd, int rewardedRnd, int interVideoRnd) {
        this.bannerRnd = bannerRnd;
        this.interstitialRnd = interstitialRnd;
        this.videoRnd = videoRnd;
        this.rewardedRnd = rewardedRnd;
        this.interVideoRnd = interVideoRnd;
    }

    public int getBannerRnd() {
        return bannerRnd;
    }

    public int getInterstitialRnd() {
        return interstitialRnd;
    }

    public int getVideoRnd() {
        return videoRnd;
    }

    public int getRewardedRnd() {
        return rewardedRnd;
    }

    public int getInterVideoRnd() {
        return interVideoRnd;
    }
}
