/*
 * Reports this adapter's version as a fixed string; the supplied context is not used.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class Version implements VersionInterface {
    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return "4.24.0";
    }
}
