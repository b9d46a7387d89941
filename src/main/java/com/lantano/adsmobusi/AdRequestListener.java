package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

/**
 * Receives the result of an ad request.
 */
interface AdRequestListener {

    void onAdInfoLoaded(@NonNull AdInfo[] adInfos);

    /**
     * This takes no argument, so the cause of a failure is not passed on.
     */
    void onAdInfoFailed();
}
