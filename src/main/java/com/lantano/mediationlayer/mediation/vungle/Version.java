/*
 * Reports the version string for this Vungle adapter, a fixed text returned without using the
 * given context.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class Version implements VersionInterface {

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {

        return "VungleDroid/5.1.0";
    }
}
