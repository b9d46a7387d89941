package com.lantano.testing;

import android.app.Dialog;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

/**
 * Reaches the stand-in ad screen that the network SDK stand-ins open.
 */
public final class StandInAdScreens {

    private StandInAdScreens() {
    }

    /**
     * @return the screen that opened last, once it has reported its show
     */
    public static Dialog latest() {
        // Lets a screen that is opened from a posted task appear before the latest dialog is read.
        Waiting.settle();
        return ShadowDialog.getLatestDialog();
    }

    public static void tapAd(Dialog screen) {
        layout(screen).getChildAt(1).performClick();
    }

    public static void close(Dialog screen) {
        layout(screen).getChildAt(2).performClick();
        Waiting.settle();
    }

    private static ViewGroup layout(Dialog screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }
}
