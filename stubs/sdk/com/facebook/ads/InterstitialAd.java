/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
 * only the members the project calls. Loads report on the main thread; shows open the shared
 * stand-in ad screen (com.lantano.stubs.StandInAds).
 */
package com.facebook.ads;

import android.content.Context;

import com.lantano.stubs.StandInAds;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean usable = StandInAds.isUsable(placementId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = usable;
                if (usable) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    /**
     * A destroyed ad can't be shown and reports nothing more.
     */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once.
     *
     * @return whether it was shown
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StandInAds.show(context, "Facebook", placementId, new StandInAds.Listener() {
            @Override
            public void onShow() {
                adListener.onInterstitialDisplayed(InterstitialAd.this);
            }

            @Override
            public void onClick() {
                adListener.onAdClicked(InterstitialAd.this);
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
