/*
 * Supplies the adapter's version string, a fixed value that does not depend on the given Context.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * Reports the adapter version.
 */

public final class Version implements VersionInterface {

    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        return "1.0.0";
    }

}
