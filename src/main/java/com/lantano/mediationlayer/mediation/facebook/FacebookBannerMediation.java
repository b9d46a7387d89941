/*
 * Serves a Facebook Audience Network banner, 50dp high, through the mediation layer. init reads
 * the placement id from the config, destroys any previous AdView, attaches a listener and starts
 * loading; retry just reruns init. The listener keeps the loaded flag that isLoaded reports,
 * notifies the mediation listener of each result and then removes it, and forwards clicks to the
 * delegates and analytics. getViewAd hands the current view to the base class.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

public final class FacebookBannerMediation extends BannerMediation implements
        BannerInterface {

    private AdView adView;
    /**
     * Set only by the ad callbacks. It is not reset when init builds a new view, so after a retry
     * it still reports the previous outcome until the new callback arrives.
     */
    private boolean loaded = false;

    @Override
    public int getName() {
        return 1009;
    }

    @Override
    @Nullable
    protected ViewGroup getViewAd() {
        return adView;
    }

    @Override
    public void init(@NonNull Activity context,
                     @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);
        // String.valueOf turns a missing value into the text "null" instead of throwing, so the
        // AdView is still built with that id.
        final String placementId = String.valueOf(getConfig()
                .get(FacebookMediation.KEY_PLACEMENT_ID));
        // Each init destroys the old AdView and builds a new one, so retry always starts from a
        // fresh view.
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loaded = false;
                notifyMediationLoad(loaded);
                // Called right after notifying, so each load result reaches the listener once; a
                // new listener is set only through init or retry.
                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        loaded);
                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded = true;
                notifyMediationLoad(loaded);
                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        loaded);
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
        });
        // The result arrives later through onAdLoaded or onError, not from this call.
        this.adView.loadAd();
    }

    @Override
    public void retry(@NonNull Activity context,
                      @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Because retry reuses init, it also destroys the current view and discards any banner
        // already loaded in it.
        init(context, listener);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
