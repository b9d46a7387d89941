/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), which can't be had here: only the members
 * the project calls. configure() registers the app and its zones; a request for a registered zone
 * of a usable app is filled on the main thread; a show opens the shared stand-in ad screen
 * (com.lantano.stubs.StandInAds). Zones requested with ad options are rewarded zones: watched to
 * the end, they grant the stand-in reward of 10 "coins" to the reward listener.
 */
package com.adcolony.sdk;

import android.app.Activity;

import com.lantano.stubs.StandInAds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static Activity activity;
    private static String appId;
    private static final Set<String> zones = new HashSet<>();
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.activity = activity;
        AdColony.appId = appId;
        zones.clear();
        zones.addAll(Arrays.asList(zoneIds));
        return StandInAds.isUsable(appId);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return request(zoneId, listener, false);
    }

    /**
     * Here, passing options alone makes the ad rewarded. In AdColony, a zone's reward setting
     * comes from its configuration, not from these options.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        return request(zoneId, listener, true);
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    private static boolean request(final String zoneId, final AdColonyInterstitialListener listener, final boolean rewarded) {
        final boolean fill = StandInAds.isUsable(appId) && StandInAds.isUsable(zoneId) && zones.contains(zoneId);
        final Activity context = activity;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onRequestFilled(new AdColonyInterstitial(context, zoneId, rewarded, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
