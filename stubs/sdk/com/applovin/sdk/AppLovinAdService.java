/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk, com.applovin.adview), which can't be had here:
 * only the members the project calls. An SDK with a usable key receives ads on the main thread; a
 * show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds). A rewarded ad watched to
 * the end is verified with the stand-in reward of 10 "coins".
 */
package com.applovin.sdk;

import com.lantano.stubs.StandInAds;

public class AppLovinAdService {

    /**
     * The error code of an ad that could not be served.
     */
    static final int NO_FILL = 204;

    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAd(AppLovinAdSize adSize, final AppLovinAdLoadListener listener) {
        final boolean usable = StandInAds.isUsable(sdk.getSdkKey());
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (usable) {
                    listener.adReceived(new AppLovinAd() {
                    });
                } else {
                    listener.failedToReceiveAd(NO_FILL);
                }
            }
        });
    }
}
