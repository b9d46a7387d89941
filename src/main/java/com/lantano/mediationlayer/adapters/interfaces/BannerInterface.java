package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.LantanoMediationBannerView;

/**
 * Shows and hides a banner, in a banner view or on an activity.
 */
public interface BannerInterface extends GeneralInterface {

    /**
     * @param view  container for the banner
     * @param extra extra string to track what was shown
     * @return true if a banner was shown
     */
    boolean show(@NonNull LantanoMediationBannerView view, @NonNull String extra);

    /**
     * This removes a banner shown in that view.
     */
    void hide(@NonNull LantanoMediationBannerView view);

    /**
     * This removes a banner that was shown on the activity through the inherited show.
     */
    void hide(@NonNull Activity activity);
}
