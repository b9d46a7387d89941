/*
 * Hands out view ids that are unique within the process. On API 17 and later it defers to
 * View.generateViewId; on older releases it keeps its own counter in an AtomicInteger.
 */
package com.lantano.adsmobusi.vast.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    private ViewUtils() {
    }

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Compare-and-set retry: if another thread moves the counter between get and
            // compareAndSet, the swap fails and the loop reads again, so two callers never get the
            // same id.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
