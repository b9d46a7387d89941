package com.lantano.adsmobusi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;

/**
 * Helpers for sizing images.
 */
final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * @return the pixels of that many density-independent pixels on this screen
     */
    static int convertDpToPx(@NonNull Context context, int dp) {
        // The result is rounded, e.g. 3 dp at density 1.5 gives 4.5, which rounds to 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
