package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

/**
 * Receives the result of an {@link ImageLoader}.
 */
interface ImageLoaderListener {

    /**
     * @param adInfo the ad, holding the images that came
     */
    void onImagesLoadCompleted(@NonNull AdInfo adInfo);

    /**
     * This is called when neither image could be downloaded.
     */
    void onImagesLoadFailed();
}
