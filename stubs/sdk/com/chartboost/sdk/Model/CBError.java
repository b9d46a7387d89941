/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), which can't be had here: only the members
 * the project calls. Started with a usable app id, it caches on the main thread (a usable app
 * signature fills the cache, an unusable one fails it); not started with a usable app id, it never
 * answers. A show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds); a rewarded
 * video watched to the end completes with the stand-in reward of 10.
 */
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
