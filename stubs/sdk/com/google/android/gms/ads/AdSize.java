/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which can't be had here: only the
 * members the project calls. Loads report on the main thread; shows open the shared stand-in ad
 * screen (com.lantano.stubs.StandInAds).
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
