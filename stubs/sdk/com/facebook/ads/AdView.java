/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
 * only the members the project calls. Loads report on the main thread; shows open the shared
 * stand-in ad screen (com.lantano.stubs.StandInAds).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantano.stubs.StandInAds;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private AdListener adListener;
    private boolean destroyed;

    /**
     * The size is ignored. The banner takes the placeholder's height, not the 50 dp that
     * BANNER_HEIGHT_50 sets.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A usable placement fills the banner with a placeholder; a tap on it is a click.
     */
    public void loadAd() {
        final boolean usable = StandInAds.isUsable(placementId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!usable) {
                    adListener.onError(AdView.this, new AdError());
                    return;
                }
                removeAllViews();
                final View placeholder = StandInAds.placeholder(getContext(), "Facebook", placementId);
                placeholder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked(AdView.this);
                    }
                });
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                adListener.onAdLoaded(AdView.this);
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
}
