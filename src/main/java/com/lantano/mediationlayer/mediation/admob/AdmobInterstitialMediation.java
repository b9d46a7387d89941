package com.lantano.mediationlayer.mediation.admob;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * This class defines Admob Interstitial Mediation.
 */
public final class AdmobInterstitialMediation extends InterstitialMediation
        implements GeneralInterface {

    /**
     * Ad Int object
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so onAdClosed can reuse the same request to load the next ad.
     */
    private AdRequest adRequest;

    /**
     * Loaded flag
     */
    private boolean loaded = false;

    /**
     * Get name Mediation
     *
     * @return Mediation Name
     */
    @Override
    public int getName() {
        // Both Admob formats return this same value.
        return 1002;
    }


    /**
     * Inits the mediation
     *
     * @param context                  Context
     * @param mediationAdapterListener Adapter listener
     */
    @Override
    public void init(@NonNull final Activity context,
                     @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        setMediationListener(mediationAdapterListener);


        // String.valueOf turns a missing key into the text "null" rather than throwing.
        String adId = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));
        // create ad object
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
                // The shown ad is used up, so isLoaded is false until this reload, started as soon
                // as one is closed, fills.
                loaded = false;
                interstitialAd.loadAd(adRequest);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                // Unlike the banner, the listener is kept, so the result of every reload after a
                // close is also reported.
                notifyMediationLoad(loaded);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);

            }

            @Override
            public void onAdLeftApplication() {
                // For interstitials, leaving the app is what counts as a click, while onAdOpened
                // counts as a show.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onAdOpened() {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);

            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                notifyMediationLoad(loaded);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }
        });
        interstitialAd.setAdUnitId(adId);
        // Assigned before the first loadAd call, so adRequest is already set whenever onAdClosed
        // runs.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);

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

        // Runs init again, which creates a new InterstitialAd and request and replaces the
        // previous ones.
        this.init(context, mediationAdapterListener);
    }

    /**
     * True is loaded, false if not.
     *
     * @return Loaded Flag
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }


    /**
     * Shows Mediation. True is shown, false if not
     *
     * @param context Context
     * @param extra   Extra
     * @return Result Flag
     */
    @Override
    public boolean show(@NonNull final Activity context, @NonNull String extra) {

        // store extra
        this.setExtra(extra);

        boolean result = false;

        // Shows only after a successful load; otherwise it returns false and requests nothing new.
        if (isLoaded()) {
            result = true;
            interstitialAd.show();
        }

        return result;
    }
}
