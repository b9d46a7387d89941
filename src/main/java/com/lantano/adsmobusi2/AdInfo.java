/*
 * Holds one ad returned by the network: its id, type, size and refresh interval, four static
 * creative strings for portrait and landscape in normal and large variants, a click link and an
 * impression pixel. Everything except the loaded flag and the four byte-array caches is fixed at
 * construction. The placeholder built with only setLoaded(false) leaves every object field null,
 * so on that placeholder the getters return null whatever their annotations say.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

final class AdInfo {

    private final String id;
    private final AdType type;
    private final AdSize size;
    /**
     * Refresh interval read by AdsBanner: a value above 0 schedules a reload that many
     * milliseconds after each show through Handler.postDelayed, and 0 or less disables refresh.
     */
    private final long staticRefreshTime;
    private final String staticPortrait;
    private final String staticLandscape;
    private final String staticPortraitLarge;
    private final String staticLandscapeLarge;
    private final String link;
    private final String pixel;
    /**
     * The only mutable flag. The ad classes clear it when a load fails, and
     * AdsInterstitialActivity clears it once the ad is on screen, so isLoaded then reports false.
     */
    private boolean loaded;

    /**
     * The caches start null and are set only through their setters; each getter returns its field
     * as is, so calling a getter before its setter yields null.
     */
    private byte[] staticPortraitCache;
    private byte[] staticLandscapeCache;
    private byte[] staticPortraitLargeCache;
    private byte[] staticLandscapeLargeCache;

    /**
     * Stores every reference as given, with no checks; the builder passes null through for any
     * field it was not given.
     */
    AdInfo(@NonNull String id,
           @NonNull AdType type,
           @NonNull AdSize size,
           long staticRefreshTime,
           @NonNull String staticPortrait,
           @NonNull String staticLandscape,
           @NonNull String staticPortraitLarge,
           @NonNull String staticLandscapeLarge,
           @NonNull String link,
           @NonNull String pixel,
           boolean loaded) {
        this.id = id;
        this.type = type;
        this.size = size;
        this.staticRefreshTime = staticRefreshTime;
        this.staticPortrait = staticPortrait;
        this.staticLandscape = staticLandscape;
        this.staticPortraitLarge = staticPortraitLarge;
        this.staticLandscapeLarge = staticLandscapeLarge;
        this.link = link;
        this.pixel = pixel;
        this.loaded = loaded;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    AdType getType() {
        return type;
    }

    @NonNull
    AdSize getSize() {
        return size;
    }

    long getStaticRefreshTime() {
        return staticRefreshTime;
    }

    @NonNull
    String getStaticPortrait() {
        return staticPortrait;
    }

    @NonNull
    String getStaticLandscape() {
        return staticLandscape;
    }


    @NonNull
    public String getStaticPortraitLarge() {
        return staticPortraitLarge;
    }


    @NonNull
    public String getStaticLandscapeLarge() {
        return staticLandscapeLarge;
    }

    @NonNull
    public String getLink() {
        return link;
    }

    @NonNull
    public String getPixel() {
        return pixel;
    }

    boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @NonNull
    byte[] getStaticPortraitCache() {
        return staticPortraitCache;
    }

    void setStaticPortraitCache(@NonNull byte[] staticPortraitCache) {
        this.staticPortraitCache = staticPortraitCache;
    }

    @NonNull
    byte[] getStaticLandscapeCache() {
        return staticLandscapeCache;
    }

    void setStaticLandscapeCache(@NonNull byte[] staticLandscapeCache) {
        this.staticLandscapeCache = staticLandscapeCache;
    }

    public byte[] getStaticPortraitLargeCache() {
        return staticPortraitLargeCache;
    }

    public void setStaticPortraitLargeCache(byte[] staticPortraitLargeCache) {
        this.staticPortraitLargeCache = staticPortraitLargeCache;
    }

    public byte[] getStaticLandscapeLargeCache() {
        return staticLandscapeLargeCache;
    }

    public void setStaticLandscapeLargeCache(byte[] staticLandscapeLargeCache) {
        this.staticLandscapeLargeCache = staticLandscapeLargeCache;
    }
}
