/*
 * Reports the Chartboost SDK's own version string as this adapter's version; the Context argument
 * is not used.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class Version implements VersionInterface {
    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        return Chartboost.getSDKVersion();
    }
}
