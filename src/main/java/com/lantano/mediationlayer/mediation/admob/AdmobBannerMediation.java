/*
 * Loads an AdMob smart-size banner for the mediation layer and reports the result. init stores the
 * adapter listener and reads the ad unit id from the config under AdmobMediation.KEY_ID. It then
 * builds a fresh AdView with a listener and starts a load. Load callbacks set the loaded flag,
 * notify the listener once, then drop it; close and open events go to DelegateManager and
 * Analytics. retry reruns init, and pause and resume forward to the current view when one exists.
 */
package com.lantano.mediationlayer.mediation.admob;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * This class defines Admob Banner Mediation.
 */
public final class AdmobBannerMediation extends BannerMediation
        implements BannerInterface {

    /**
     * Ad view object
     */
    private AdView adView;

    /**
     * Loaded flag
     */
    private boolean loaded = false;


    /**
     * Get Adapter Name
     *
     * @return Adapter Name
     */
    @Override
    public int getName() {
        return 1002;
    }

    /**
     * Get view
     *
     * @return ViewGroup
     */
    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run; after a retry this is the new view, not the destroyed one.
        return adView;
    }

    /**
     * Inits Banner Format
     *
     * @param context                 Context
     * @param mediationAdapterListener Adapter listener
     */
    @Override
    public void init(@NonNull Activity context, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        // Stored before the load starts, so it is already set whichever load callback arrives.
        setMediationListener(mediationAdapterListener);

        // String.valueOf accepts any object, including null, so the id passed to setAdUnitId is
        // never a null reference.
        String adId = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));
        // A retry replaces the old view, which is destroyed first
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                notifyMediationLoad(loaded);
                // The listener is dropped right after hearing the result; a retry sets it again at
                // the start of init.
                removeMediationListener();
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }

            // Clicks on the banner are reported from onAdOpened instead.
            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                // For a banner, opening the ad counts as a click, not a show.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                notifyMediationLoad(loaded);
                removeMediationListener();
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }
        });
        adView.setAdUnitId(adId);
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // Loading is asynchronous, so isLoaded keeps its previous value until a callback fires.
        adView.loadAd(adRequest);
    }


    /**
     * Retry to init the mediation
     *
     * @param context                 Context
     * @param mediationAdapterListener Adapter Listener
     */
    @Override
    public void retry(
            @NonNull final Activity context, @NonNull final MediationAdapter.MediationAdapterListener
            mediationAdapterListener) {

        // Reruns init, which destroys the old view and requests a new ad.
        this.init(context, mediationAdapterListener);
    }


    /**
     * Is ad is loaded. True if it is, false if not.
     *
     * @return True or false
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Pause
     */
    @Override
    public void pause() {
        // The guard covers pause arriving before init has created a view.
        if(adView != null){
            adView.pause();
        }
    }

    /**
     * Resume
     */
    @Override
    public void resume() {
        if(adView != null){
            adView.resume();
        }
    }
}
