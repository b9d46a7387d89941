/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which can't be had here: only the
 * members the project calls. Loads report on the main thread; shows open the shared stand-in ad
 * screen (com.lantano.stubs.StandInAds).
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /**
     * The stand-in reports every load as failed with this code.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The id is ignored here; AdMob serves test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
