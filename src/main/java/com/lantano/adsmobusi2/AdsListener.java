package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

/**
 * Every callback is a no-op by default, so subclasses override only the events they need.
 */
public abstract class AdsListener implements DelegateInterface {

    /**
     * Called when an ad has been downloaded, the status is returned on isLoaded parameter.
     *
     * @param id       ID of the ad event occurred
     * @param adType   Type of the ad event occurred
     * @param isLoaded Loading status of the ad
     */
    @Override
    public void onLoad(@NonNull String id, @NonNull AdType adType, boolean isLoaded) {

    }

    /**
     * Called when the ad has been shown to the user.
     *
     * @param id     ID of the ad event occurred
     * @param adType Type of the ad event occurred
     */
    @Override
    public void onShow(@NonNull String id, @NonNull AdType adType) {

    }

    /**
     * Called when clicked on interstitial, banner or video.
     *
     * @param id     ID of the ad event occurred
     * @param adType Type of the ad event occurred
     */
    @Override
    public void onClick(@NonNull String id, @NonNull AdType adType) {

    }

    /**
     * Called when an interstitial or video has been closed.
     *
     * @param id     ID of the ad event occurred
     * @param adType Type of the ad event occurred
     */
    @Override
    public void onClose(@NonNull String id, @NonNull AdType adType) {

    }
}
