/*
 * Shared state and id handling for the full-screen ad formats. It keeps the current AdConfig, the
 * last AdInfo and the listener, and routes load() and load(id) into the subclass's load(AdConfig).
 * setId and load(id) copy network and type from the current config, so a subclass must set config
 * in its constructor before either is called.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

abstract class AbsLantanoAds implements LantanoAds {

    AdConfig config;

    AdInfo adInfo = new AdInfoBuilder()
            .setLoaded(false)
            .createAdInfo();

    AdsListener listener;

    @Override
    public void setId(@NonNull String id) {
        config = new AdConfig(id, config.getNetwork(), config.getType());
    }

    @Override
    public void load() {
        load(config);
    }

    @Override
    public void load(@NonNull String id) {
        config = new AdConfig(id, config.getNetwork(), config.getType());
        load(config);
    }

    @Override
    public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    @Override
    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    abstract void show(@NonNull Activity activity);
}
