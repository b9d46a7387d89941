package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Shows an ad on an activity.
 */
public interface GeneralInterface {

    /**
     * @param activity current activity
     * @param extra    extra string to track what was shown
     * @return true if an ad was shown
     */
    boolean show(@NonNull Activity activity, @NonNull String extra);
}
