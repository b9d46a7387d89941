/*
 * Adapts a Lantano SDK interstitial to the mediation layer's full-screen contract. init builds a
 * LantanoAd on the activity, attaches a listener and loads the zone from the config id. The first
 * outcome goes to the mediation listener, the logger and Analytics: success through onAdsLoaded,
 * failure through onAdReceiveFailed or onAdError. Screen open, click and close callbacks become
 * show, click and close notifications on DelegateManager, carrying the extra saved by show, while
 * the banner callbacks are ignored. show presents the ad only when isLoaded reports the zone as
 * ready.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi.LantanoAd;
import com.lantano.adsmobusi.LantanoAdListener;
import com.lantano.adsmobusi.LantanoAdType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Interstitial adapter for the Lantano SDK.
 */

public final class LantanoInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    // Lantano interstitial
    private LantanoAd lantanoAd;

    @Override
    public int getName() {
        // Same value as LantanoBannerMediation.getName, so both adapters report one name.
        return 1001;
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        // Config
        String id = String.valueOf(getConfig().get(LantanoMediation.KEY_ID));

        // Each init replaces the previous LantanoAd, so isLoaded and show afterwards look only at
        // the newest instance.
        lantanoAd = new LantanoAd(activity);
        lantanoAd.setListener(new LantanoAdListener() {
            @Override
            public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {
                // As in the banner and video adapters, the mediation listener hears one load
                // result per init and is then detached.
                notifyMediationLoad(true);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }

            @Override
            public void onAdReceiveFailed(@NonNull String s) {
                notifyMediationLoad(false);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onAdBannerShowed() {}

            @Override
            public void onAdBannerClicked() {}

            @Override
            public void onAdBannerClosed() {}

            @Override
            public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
                // Opening the full-screen ad counts as the show event, reported to delegates and
                // Analytics with the extra stored by show.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }

            @Override
            public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {
                // A close is reported to delegates only: no Analytics event is sent and nothing
                // reloads, unlike the video adapter's close handler.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
            }

            @Override
            public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {
                // An SDK error is treated as a failed load, unless a load result was already
                // reported.
                notifyMediationLoad(false);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }
        });

        lantanoAd.setZoneId(id);
        lantanoAd.load();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retry re-runs init with the new listener, building a fresh LantanoAd and starting a new
        // load.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean isLoaded() {
        // Returns false before init, since lantanoAd is still null then.
        return lantanoAd != null && lantanoAd.isZoneLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // The extra is saved first so the screen callbacks that follow showInterstitial carry it.
        setExtra(extra);

        // Show it
        boolean presented = isLoaded();
        if(presented) {
            lantanoAd.showInterstitial();
        }

        // A false return tells the caller that showInterstitial was not called because no zone was
        // loaded.
        return presented;
    }

}
