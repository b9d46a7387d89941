/*
 * Video format. load fetches an ad of type VIDEO on a new thread and stores it as returned, with
 * no Utils.loadCreatives step, then reports onLoad. show opens AdsVideoActivity with that ad, but
 * only after the context, ad and connectivity checks pass.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.io.IOException;

public class AdsVideo extends AbsLantanoAds {

    public AdsVideo() {
        config = AdConfig.createVideo();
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
                        Utils.checkAdType(newAdInfo, AdType.VIDEO);

                        adInfo = newAdInfo;
                    } catch (IllegalArgumentException | IOException e) {
                        // The previous AdInfo stays in place with only its loaded flag cleared, so
                        // onLoad reports false.
                        adInfo.setLoaded(false);
                    }

                    AdsLogger.INSTANCE.d("Load:", config.getId(), config.getType(), adInfo.isLoaded());
                    DelegateManager.INSTANCE.notifyOnLoad(listener, config.getId(), config.getType(), adInfo.isLoaded());
                }
            }).start();
        }
    }

    @Override
    public void show(@NonNull Activity activity) {
        // checkInternet applies here but not to the interstitial; if any check fails, nothing
        // opens and no callback is sent.
        if (PreConditions.checkContext(activity) &&
                PreConditions.checkAdInfo(adInfo) &&
                PreConditions.checkInternet(activity)) {

            AdsVideoActivity.start(activity, adInfo, listener);
        }
    }
}
