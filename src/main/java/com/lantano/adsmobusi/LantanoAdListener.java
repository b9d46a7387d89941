package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

/**
 * Receives the events of a {@link LantanoAd}.
 */
public interface LantanoAdListener {

    /**
     * An ad of the zone is ready.
     */
    void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId);

    /**
     * The zone's ads could not be loaded.
     */
    void onAdReceiveFailed(@NonNull String zoneId);

    void onAdBannerShowed();

    void onAdBannerClosed();

    void onAdBannerClicked();

    /**
     * Screen events carry the type of the full-screen ad. Banner events carry none.
     */
    void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType);

    void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType);

    void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType);

    void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId);
}
