/*
 * Reports the AdColony integration version as a fixed string; the Context argument is not read.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * Version of the AdColony integration.
 */
public final class Version implements VersionInterface {

    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        return "3.1.2";
    }

}
