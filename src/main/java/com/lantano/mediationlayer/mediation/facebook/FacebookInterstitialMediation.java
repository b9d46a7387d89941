/*
 * Serves Facebook Audience Network interstitials through the mediation layer. init reads the
 * placement id from the config, destroys any earlier ad, creates a new one with a listener and
 * starts loading; retry reruns init. The listener reports load results to the mediation listener,
 * and reports shows, clicks and closes to the delegates and analytics. After each dismissal it
 * loads the next ad. isLoaded asks the SDK directly, and show displays an ad only when that check
 * passes.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

public final class FacebookInterstitialMediation extends InterstitialMediation
        implements GeneralInterface {
    /**
     * Null until the first init; replaced by every init or retry.
     */
    private InterstitialAd interstitialAd;

    @Override
    public int getName() {
        return 1009;
    }

    @Override
    public void init(@NonNull Activity context,
                     @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);
        final String placementIdString = String.valueOf(getConfig()
                .get(FacebookMediation.KEY_PLACEMENT_ID));
        // A retry replaces the old ad, which is destroyed first
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, placementIdString);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Unlike the banner, the mediation listener is not removed here, so the reload
                // after a dismissal also reports its result to it.
                notifyMediationLoad(false);

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyMediationLoad(true);

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.REQUEST_SUCCESSFUL);
            }

            @Override
            public void onAdClicked(Ad ad) {
                DelegateManager.INSTANCE.notifyOnClick(getType(),
                        getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                DelegateManager.INSTANCE.notifyOnShow(getType(),
                        getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.SHOW);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DelegateManager.INSTANCE.notifyOnClose(getType(),
                        getHumanReadableName(), getExtra());
                // Loads the next interstitial on the same object as soon as the current one
                // closes, without going through init again.
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void retry(@NonNull Activity context,
                      @NonNull MediationAdapter.MediationAdapterListener listener) {
        init(context, listener);
    }

    @Override
    public boolean isLoaded() {
        // The null check covers calls before init; otherwise the SDK's own state is used, so there
        // is no local flag to keep in sync.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public boolean show(@NonNull Activity context, @NonNull String tag) {
        // The tag is stored even when nothing is shown; getExtra later passes it to the delegate
        // callbacks for this ad.
        setExtra(tag);
        final boolean isLoaded = isLoaded();
        if (isLoaded) {
            interstitialAd.show();
        }
        // Returns the value checked before show, so true means a show was requested, not that the
        // ad was confirmed on screen.
        return isLoaded;
    }
}
