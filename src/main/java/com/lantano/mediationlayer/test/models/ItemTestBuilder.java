/*
 * Collects ItemTest fields through chained setters and builds the item in createItemTest. Fields
 * never set keep Java defaults: 0 for name, null for the strings and false for every flag.
 */
package com.lantano.mediationlayer.test.models;

import com.lantano.mediationlayer.utils.PreConditions;

public class ItemTestBuilder {

    /**
     * Must be set to a non-zero value before createItemTest, which treats 0 as unset.
     */
    private int name;
    private String humanReadableName;
    private String version;
    private boolean available;
    private boolean hasDashboardInfo;
    private boolean hasBanner;
    private boolean hasInterstitial;
    private boolean hasVideo;
    private boolean hasRewarded;
    /**
     * Loaded flags give the starting values of the four changeable ItemTest fields.
     */
    private boolean loadedBanner;
    private boolean loadedInterstitial;
    private boolean loadedVideo;
    private boolean loadedRewarded;

    public ItemTestBuilder setName(final int name) {

        this.name = name;
        return this;
    }

    public ItemTestBuilder setHumanReadableName(final String humanReadableName) {

        this.humanReadableName = humanReadableName;
        return this;
    }

    public ItemTestBuilder setVersion(final String version) {

        this.version = version;
        return this;
    }

    public ItemTestBuilder setAvailable(final boolean available) {

        this.available = available;
        return this;
    }

    public ItemTestBuilder setHasDashboardInfo(final boolean hasDashboardInfo) {

        this.hasDashboardInfo = hasDashboardInfo;
        return this;
    }

    public ItemTestBuilder setHasBanner(final boolean hasBanner) {

        this.hasBanner = hasBanner;
        return this;
    }

    public ItemTestBuilder setHasInterstitial(final boolean hasInterstitial) {

        this.hasInterstitial = hasInterstitial;
        return this;
    }

    public ItemTestBuilder setHasVideo(final boolean hasVideo) {

        this.hasVideo = hasVideo;
        return this;
    }

    public ItemTestBuilder setHasRewarded(boolean hasRewarded) {

        this.hasRewarded = hasRewarded;
        return this;
    }

    public ItemTestBuilder setLoadedBanner(boolean loadedBanner) {

        this.loadedBanner = loadedBanner;
        return this;
    }

    public ItemTestBuilder setLoadedInterstitial(boolean loadedInterstitial) {

        this.loadedInterstitial = loadedInterstitial;
        return this;
    }

    public ItemTestBuilder setLoadedVideo(boolean loadedVideo) {

        this.loadedVideo = loadedVideo;
        return this;
    }

    public ItemTestBuilder setLoadedRewarded(boolean loadedRewarded) {

        this.loadedRewarded = loadedRewarded;
        return this;
    }

    /**
     * Throws IllegalArgumentException when name is still 0 or PreConditions.isEmptyOrNull reports
     * humanReadableName as empty or null; version is passed through as is. For example,
     * setName(3).setHumanReadableName("A") yields an item with every flag false, while omitting
     * setName throws. Each call creates a new ItemTest from the current fields, so one builder can
     * produce several items.
     */
    public ItemTest createItemTest() {

        if (name == 0 || PreConditions.isEmptyOrNull(humanReadableName)) {
            throw new IllegalArgumentException();
        }
        return new ItemTest(name, humanReadableName, version,
                available, hasDashboardInfo, hasBanner, hasInterstitial, hasVideo, hasRewarded,
                loadedBanner, loadedInterstitial, loadedVideo, loadedRewarded);
    }
}
