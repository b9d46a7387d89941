/*
 * Describes one tested entry. Its descriptive fields and support flags are fixed at construction,
 * while four loaded flags stay changeable through setters. The package-private constructor means
 * instances come from ItemTestBuilder in the same package. ItemTestAdapter uses the has flags for
 * button visibility and the loaded flags for whether each button is enabled.
 */
package com.lantano.mediationlayer.test.models;

import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public class ItemTest {

    /**
     * Integer identifier; ItemTestBuilder rejects 0.
     */
    private final int name;
    private final String humanReadableName;
    private final String version;
    private final boolean available;
    private final boolean hasDashboardInfo;
    /**
     * Support flags. When all four are false, the adapter hides the whole button strip.
     */
    private final boolean hasBanner;
    private final boolean hasInterstitial;
    private final boolean hasVideo;
    private final boolean hasRewarded;
    /**
     * Only these four fields can change after construction. A caller marks a type loaded by
     * setting its flag, and the matching button becomes enabled the next time the adapter binds
     * this row.
     */
    private boolean loadedBanner;
    private boolean loadedInterstitial;
    private boolean loadedVideo;
    private boolean loadedRewarded;

    /**
     * Assigns every argument without checks of its own. ItemTestBuilder validates name and
     * humanReadableName before calling it.
     */
    ItemTest(final int name,
            @NonNull final String humanReadableName,
            @NonNull final String version,
            final boolean available,
            final boolean hasDashboardInfo,
            final boolean hasBanner,
            final boolean hasInterstitial,
            final boolean hasVideo,
            final boolean hasRewarded,
            final boolean loadedBanner,
            final boolean loadedInterstitial,
            final boolean loadedVideo,
            final boolean loadedRewarded) {

        this.name = name;
        this.humanReadableName = humanReadableName;
        this.version = version;
        this.available = available;
        this.hasDashboardInfo = hasDashboardInfo;
        this.hasBanner = hasBanner;
        this.hasInterstitial = hasInterstitial;
        this.hasVideo = hasVideo;
        this.hasRewarded = hasRewarded;
        this.loadedBanner = loadedBanner;
        this.loadedInterstitial = loadedInterstitial;
        this.loadedVideo = loadedVideo;
        this.loadedRewarded = loadedRewarded;
    }

    public int getName() {

        return name;
    }

    @NonNull
    public String getHumanReadableName() {

        return humanReadableName;
    }

    @NonNull
    public String getVersion() {

        return version;
    }

    public boolean isAvailable() {

        return available;
    }

    public boolean isHasDashboardInfo() {

        return hasDashboardInfo;
    }

    public boolean isHasBanner() {

        return hasBanner;
    }

    public boolean isHasInterstitial() {

        return hasInterstitial;
    }

    public boolean isHasVideo() {

        return hasVideo;
    }

    public boolean isHasRewarded() {

        return hasRewarded;
    }

    public boolean isLoadedBanner() {

        return loadedBanner;
    }

    /**
     * Takes effect on screen only when the adapter next builds this item's row, since getView
     * reads the flag at bind time.
     */
    public void setLoadedBanner(final boolean loadedBanner) {

        this.loadedBanner = loadedBanner;
    }

    public boolean isLoadedInterstitial() {

        return loadedInterstitial;
    }

    public void setLoadedInterstitial(final boolean loadedInterstitial) {

        this.loadedInterstitial = loadedInterstitial;
    }

    public boolean isLoadedVideo() {

        return loadedVideo;
    }

    public void setLoadedVideo(final boolean loadedVideo) {

        this.loadedVideo = loadedVideo;
    }

    public boolean isLoadedRewarded() {

        return loadedRewarded;
    }

    public void setLoadedRewarded(final boolean loadedRewarded) {

        this.loadedRewarded = loadedRewarded;
    }
}
