/*
 * Stand-in for the Vungle SDK 5 (com.vungle.publisher), which can't be had here: only the members
 * the project calls. init() with a usable app id succeeds on the main thread; loadAd() makes a
 * placement registered at init playable and tells the event listeners; a play opens the shared
 * stand-in ad screen (com.lantano.stubs.StandInAds) and ends with whether it was watched to the
 * end and whether the ad was tapped.
 */
package com.vungle.publisher;

public interface VungleInitListener {

    void onSuccess();

    void onFailure(Throwable throwable);
}
