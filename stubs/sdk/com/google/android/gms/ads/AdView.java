/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which can't be had here: only the
 * members the project calls. Loads report on the main thread; shows open the shared stand-in ad
 * screen (com.lantano.stubs.StandInAds).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantano.stubs.StandInAds;

public class AdView extends FrameLayout {

    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * A usable id fills the banner with a placeholder; a tap on it opens the ad.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean usable = StandInAds.isUsable(adUnitId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (usable) {
                    removeAllViews();
                    final View placeholder = StandInAds.placeholder(getContext(), "AdMob", adUnitId);
                    placeholder.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adListener.onAdOpened();
                        }
                    });
                    addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * A destroyed view drops its banner and reports nothing more.
     */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }
}
