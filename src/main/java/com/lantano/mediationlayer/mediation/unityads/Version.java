package com.lantano.mediationlayer.mediation.unityads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * Clase para devolver el número de versión de la mediación
 */
public final class Version implements VersionInterface {

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // Fixed text, independent of the context and of VERSION_NAME in BuildConfig.
        return "2.1.0";
    }
}
