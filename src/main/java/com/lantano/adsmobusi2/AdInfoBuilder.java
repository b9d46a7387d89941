/*
 * Fluent builder for AdInfo: each setter stores one value and returns this, so calls can chain,
 * and createAdInfo passes all eleven values to the AdInfo constructor in order. Fields left unset
 * keep Java defaults: null objects, a refresh time of 0 and loaded false. So new
 * AdInfoBuilder().setLoaded(false).createAdInfo(), used elsewhere, gives a placeholder with a null
 * id and type and refresh disabled.
 */
package com.lantano.adsmobusi2;

final class AdInfoBuilder {

    private String id;
    private AdType type;
    private AdSize size;
    private long staticRefreshTime;
    private String staticPortrait;
    private String staticLandscape;
    private String staticPortraitLarge;
    private String staticLandscapeLarge;
    private String link;
    private String pixel;
    private boolean loaded;

    public AdInfoBuilder setId(String id) {
        this.id = id;
        return this;
    }

    AdInfoBuilder setType(AdType type) {
        this.type = type;
        return this;
    }

    AdInfoBuilder setSize(AdSize size) {
        this.size = size;
        return this;
    }

    AdInfoBuilder setStaticRefreshTime(long staticRefreshTime) {
        this.staticRefreshTime = staticRefreshTime;
        return this;
    }

    AdInfoBuilder setStaticPortrait(String staticPortrait) {
        this.staticPortrait = staticPortrait;
        return this;
    }

    AdInfoBuilder setStaticLandscape(String staticLandscape) {
        this.staticLandscape = staticLandscape;
        return this;
    }

    AdInfoBuilder setStaticPortraitLarge(String staticPortraitLarge) {
        this.staticPortraitLarge = staticPortraitLarge;
        return this;
    }

    AdInfoBuilder setStaticLandscapeLarge(String staticLandscapeLarge) {
        this.staticLandscapeLarge = staticLandscapeLarge;
        return this;
    }

    AdInfoBuilder setLink(String link) {
        this.link = link;
        return this;
    }

    AdInfoBuilder setPixel(String pixel) {
        this.pixel = pixel;
        return this;
    }

    AdInfoBuilder setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    /**
     * Each call builds a new AdInfo from the current values, so setter calls made afterwards do
     * not change instances already built.
     */
    AdInfo createAdInfo() {
        return new AdInfo(id, type, size, staticRefreshTime, staticPortrait, staticLandscape,
                staticPortraitLarge, staticLandscapeLarge, link, pixel, loaded);
    }
}
