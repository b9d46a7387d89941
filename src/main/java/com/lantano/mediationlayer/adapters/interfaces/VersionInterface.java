package com.lantano.mediationlayer.adapters.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Reports the version of an adapter's SDK.
 */
public interface VersionInterface {

    /**
     * This must return a value even when the SDK reports no version.
     */
    @NonNull
    String getVersion(@NonNull Context context);
}
