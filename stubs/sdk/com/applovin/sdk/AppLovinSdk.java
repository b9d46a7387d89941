/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk, com.applovin.adview), which can't be had here:
 * only the members the project calls. An SDK with a usable key receives ads on the main thread; a
 * show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds). A rewarded ad watched to
 * the end is verified with the stand-in reward of 10 "coins".
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {

    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    private final String sdkKey;
    private final AppLovinAdService adService;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
        this.adService = new AppLovinAdService(this);
    }

    /**
     * One SDK per key.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    /**
     * Does nothing here, and ads load without it. AppLovin starts initializing the SDK in this
     * call.
     */
    public void initializeSdk() {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /**
     * The key this SDK was created with; the stand-in serves ads to usable keys.
     */
    public String getSdkKey() {
        return sdkKey;
    }
}
