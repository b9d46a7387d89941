/*
 * Sends SDK debug messages to logcat under one tag, but only while logging is turned on through
 * setLoggable.
 */
package com.lantano.adsmobusi;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Logging class for the SDK.
 */
@SuppressWarnings("WeakerAccess")
public class LantanoAdLog {
    private static final String TAG = "Lantano SDK";

    /**
     * Determine if should log to logcat.
     */
    private static boolean loggable = false;

    /**
     * Does nothing while logging is off.
     */
    protected static void d(@NonNull final String string) {
        if (loggable) {
            Log.d(TAG, string);
        }
    }

    public static boolean isLoggable() {
        return loggable;
    }

    public static void setLoggable(final boolean loggable) {
        if (loggable) {
            // Logs a version line only when logging is switched on, before the flag changes.
            Log.d(TAG, "Lantano SDK version 3.3.0/330");
        }
        LantanoAdLog.loggable = loggable;
    }
}
