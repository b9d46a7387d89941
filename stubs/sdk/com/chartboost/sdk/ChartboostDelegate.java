/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), which can't be had here: only the members
 * the project calls. Started with a usable app id, it caches on the main thread (a usable app
 * signature fills the cache, an unusable one fails it); not started with a usable app id, it never
 * answers. A show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds); a rewarded
 * video watched to the end completes with the stand-in reward of 10.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didDisplayRewardedVideo(String location) {
    }
}
