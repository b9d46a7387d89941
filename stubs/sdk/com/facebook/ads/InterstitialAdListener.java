/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
 * only the members the project calls. Loads report on the main thread; shows open the shared
 * stand-in ad screen (com.lantano.stubs.StandInAds).
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
