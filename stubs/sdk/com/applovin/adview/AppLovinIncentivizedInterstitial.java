/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk, com.applovin.adview), which can't be had here:
 * only the members the project calls. An SDK with a usable key receives ads on the main thread; a
 * show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds). A rewarded ad watched to
 * the end is verified with the stand-in reward of 10 "coins".
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lantano.stubs.StandInAds;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {

    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Shows the preloaded ad once; watched to the end, the reward is verified.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener,
                     final AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        StandInAds.show(context, "AppLovin", sdk.getSdkKey(), new StandInAds.Listener() {
            @Override
            public void onShow() {
                displayListener.adDisplayed(shown);
                playbackListener.videoPlaybackBegan(shown);
            }

            @Override
            public void onClick() {
                clickListener.adClicked(shown);
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                // Percent viewed is only ever 100 or 0 here. AppLovin reports the share of the
                // video actually played.
                playbackListener.videoPlaybackEnded(shown, watchedToEnd ? 100 : 0, watchedToEnd);
                if (watchedToEnd) {
                    final Map<String, String> reward = new HashMap<>();
                    reward.put("currency", "coins");
                    reward.put("amount", "10");
                    rewardListener.userRewardVerified(shown, reward);
                }
                displayListener.adHidden(shown);
            }
        });
    }
}
