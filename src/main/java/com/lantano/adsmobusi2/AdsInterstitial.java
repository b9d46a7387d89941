/*
 * Interstitial format. load fetches and type-checks an interstitial ad on a new thread and keeps
 * it with its creatives loaded; show then opens AdsInterstitialActivity with that ad, but only
 * after the context and ad checks pass.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.io.IOException;

public final class AdsInterstitial extends AbsLantanoAds {

    public AdsInterstitial() {
        config = AdConfig.createInterstitial();
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        // An id rejected by checkId starts no thread and sends no onLoad.
        if (PreConditions.checkId(config.getId())) {

            this.config = config;

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final AdInfo newAdInfo = Network.getAds(config);
                        Utils.checkNewAdInfo(newAdInfo);
                        Utils.checkAdType(newAdInfo, AdType.INTERSTITIAL);

                        adInfo = Utils.loadCreatives(newAdInfo);
                    } catch (IllegalArgumentException | IOException e) {
                        // The previous AdInfo stays in place with only its loaded flag cleared, so
                        // isLoaded and onLoad both report false.
                        adInfo.setLoaded(false);
                    }

                    AdsLogger.INSTANCE.d("Load:", config.getId(), config.getType(), adInfo.isLoaded());
                    // onLoad is sent after every attempt that gets past checkId, whether it
                    // succeeded or failed.
                    DelegateManager.INSTANCE.notifyOnLoad(listener, config.getId(), config.getType(), adInfo.isLoaded());
                }
            }).start();
        }
    }

    @Override
    public void show(@NonNull Activity activity) {
        if (PreConditions.checkContext(activity) &&
                PreConditions.checkAdInfo(adInfo)) {

            // The activity clears this AdInfo's loaded flag once it shows the ad, so isLoaded
            // stays false until the next load.
            AdsInterstitialActivity.start(activity, adInfo, listener);
        }
    }
}
