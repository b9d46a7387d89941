/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), which can't be had here: only the members
 * the project calls. Started with a usable app id, it caches on the main thread (a usable app
 * signature fills the cache, an unusable one fails it); not started with a usable app id, it never
 * answers. A show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds); a rewarded
 * video watched to the end completes with the stand-in reward of 10. Once an ad closes, its
 * location is cached again, as the SDK caches by default.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;
import com.lantano.stubs.StandInAds;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final int REWARD = 10;

    private static Activity activity;
    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onStart(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onResume(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static String getSDKVersion() {
        // Fixed text here, unlike Chartboost, which returns its own version number.
        return "stand-in 1.0";
    }

    public static void cacheInterstitial(final String location) {
        cache(location, false);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        show(location, false);
    }

    public static void cacheRewardedVideo(String location) {
        cache(location, true);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        show(location, true);
    }

    private static void cache(final String location, final boolean rewarded) {
        if (!StandInAds.isUsable(appId)) {
            // Not started: no request reaches the ad server, so nothing answers
            return;
        }
        final boolean fill = StandInAds.isUsable(appSignature);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) {
                    return;
                }
                if (fill) {
                    (rewarded ? rewardedVideos : interstitials).add(location);
                    if (rewarded) {
                        delegate.didCacheRewardedVideo(location);
                    } else {
                        delegate.didCacheInterstitial(location);
                    }
                } else if (rewarded) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    private static void show(final String location, final boolean rewarded) {
        if (!(rewarded ? rewardedVideos : interstitials).remove(location)) {
            return;
        }
        StandInAds.show(activity, "Chartboost", location, new StandInAds.Listener() {
            @Override
            public void onShow() {
                if (rewarded) {
                    delegate.didDisplayRewardedVideo(location);
                } else {
                    delegate.didDisplayInterstitial(location);
                }
            }

            @Override
            public void onClick() {
                if (rewarded) {
                    delegate.didClickRewardedVideo(location);
                } else {
                    delegate.didClickInterstitial(location);
                }
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                if (rewarded) {
                    if (watchedToEnd) {
                        // The amount is always 10 here. Chartboost passes the reward configured
                        // for the app.
                        delegate.didCompleteRewardedVideo(location, REWARD);
                    }
                    delegate.didDismissRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                } else {
                    delegate.didDismissInterstitial(location);
                    delegate.didCloseInterstitial(location);
                }
                cache(location, rewarded);
            }
        });
    }
}
