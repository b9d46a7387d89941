/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which can't be had here: only the
 * members the project calls. Loads report on the main thread; shows open the shared stand-in ad
 * screen (com.lantano.stubs.StandInAds).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.lantano.stubs.StandInAds;

public final class InterstitialAd {

    private final Context context;
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * An unset id fails through onAdFailedToLoad here, while AdMob throws IllegalStateException
     * when loadAd comes before setAdUnitId.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean usable = StandInAds.isUsable(adUnitId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = usable;
                if (usable) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Shows a loaded ad once; a tap on it leaves for the advertiser.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAds.show(context, "AdMob", adUnitId, new StandInAds.Listener() {
            @Override
            public void onShow() {
                adListener.onAdOpened();
            }

            @Override
            public void onClick() {
                adListener.onAdLeftApplication();
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                adListener.onAdClosed();
            }
        });
    }
}
