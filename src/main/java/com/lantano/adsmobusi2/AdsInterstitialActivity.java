/*
 * Full-screen interstitial screen. start keeps the ad in the caller's current orientation and
 * hands the ad and listener to AbsActivity. onCreate inflates the layout, wires the close button
 * to finish, and inserts the creative view beneath the other children; clicks on the creative go
 * through Utils.makeClick with the shared first-click flag.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdsInterstitialActivity extends AbsActivity {

    public static void start(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdsListener listener) {
        start(context, AdsInterstitialActivity.class, getOrientation(context), adInfo, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads_interstitial);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View interstitial = InterstitialFactory.getInterstitial(this, adInfo);
        interstitial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.makeClick(AdsInterstitialActivity.this, adInfo, listener, firstClickAttempt)) {
                    firstClickAttempt = false;
                }
            }
        });

        // Index 0 places the creative beneath the layout's other children, so the close button is
        // drawn above it and stays clickable.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((FrameLayout) findViewById(R.id.root)).addView(interstitial, 0, params);

        // This is the same AdInfo object that AdsInterstitial holds, so its isLoaded reports false
        // from now until it loads again.
        adInfo.setLoaded(false);
    }
}
