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
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lantano.stubs.StandInAds;

public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdClickListener clickListener;
            private AppLovinAdVideoPlaybackListener playbackListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
                clickListener = listener;
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
                playbackListener = listener;
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                StandInAds.show(context, "AppLovin", sdk.getSdkKey(), new StandInAds.Listener() {
                    @Override
                    public void onShow() {
                        displayListener.adDisplayed(ad);
                        playbackListener.videoPlaybackBegan(ad);
                    }

                    @Override
                    public void onClick() {
                        clickListener.adClicked(ad);
                    }

                    @Override
                    public void onClose(boolean watchedToEnd) {
                        // Percent viewed is only ever 100 or 0 here. AppLovin reports the share of
                        // the video actually played.
                        playbackListener.videoPlaybackEnded(ad, watchedToEnd ? 100 : 0, watchedToEnd);
                        displayListener.adHidden(ad);
                    }
                });
            }
        };
    }
}
