/*
 * Process-wide debug logger held as an enum singleton: d joins its arguments with spaces and
 * writes them to logcat under TAG, but only after setLogging(true), since logging is off by
 * default.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.Nullable;
import android.util.Log;

public enum AdsLogger {
    INSTANCE;

    public static final String TAG = "LantanoAds";

    private boolean logging = false;

    /**
     * Log and debug purposes
     *
     * @param isLogging whether debug logging is enabled
     */
    public void setLogging(boolean isLogging) {
        if (isLogging) {
            Log.d(TAG, "LantanoAds version 1.0.0/10000");
        }
        this.logging = isLogging;
    }

    public void d(Object... objects) {
        if (logging) {
            final String message = makeString(objects);
            Log.d(TAG, message);
        }
    }

    @Nullable
    private String makeString(Object[] objects) {
        final StringBuilder stringBuilder = new StringBuilder();

        for (Object o : objects) {
            // append turns null into "null", and every item, the last included, is followed by a
            // space; d("Load:", "x", true) logs "Load: x true ".
            stringBuilder.append(o).append(' ');
        }

        return stringBuilder.toString();
    }
}
