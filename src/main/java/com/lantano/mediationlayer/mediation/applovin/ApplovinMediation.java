/*
 * Keeps one AppLovin SDK shared by the rewarded and video adapters: init creates and initializes
 * it only on the first call after start or reset, and getAppLovinSdk returns that instance.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

enum ApplovinMediation {
    INSTANCE;

    private AppLovinSdk appLovinSdk;
    private boolean dispatched = false;

    public static final String KEY_KEY_ID = "bundle";

    public void init(@NonNull Activity activity, @NonNull String bundle) {
        // Later calls, even with another bundle value, keep the existing SDK until reset clears
        // this guard.
        if (!dispatched) {
            dispatched = true;
            appLovinSdk = AppLovinSdk.getInstance(bundle, new AppLovinSdkSettings(), activity);
            appLovinSdk.initializeSdk();
        }
    }

    public void reset() {
        dispatched = false;
    }
    
    /**
	 * @return the appLovinSdk
	 */
	public @NonNull AppLovinSdk getAppLovinSdk() {
	    return appLovinSdk;
	}
}
