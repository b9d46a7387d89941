/*
 * Wraps an AdsInterstitial from the adsmobusi2 SDK as a full-screen mediation source for the
 * network a subclass returns from getLantanoNetwork. init reads the id and the backend type from
 * the config, builds the AdConfig, creates the interstitial with a listener and starts loading.
 * The listener sends the load result to the mediation listener and to analytics. It also forwards
 * shows and clicks to DelegateManager and analytics, and reloads after a close. show only displays
 * the ad when isLoaded holds.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsInterstitial;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Lantano MediationLayer Interstitial implementation
 */
abstract class Lantano2InterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /**
     * Null until init runs; each init or retry replaces it with a new instance.
     */
    private AdsInterstitial adsInterstitial;

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener adapterListener) {
        setMediationListener(adapterListener);

        final String id = String.valueOf(this.getConfig().get(LantanoMediation.KEY_ID));

        final String requestType = String.valueOf(this.getConfig().get(LantanoMediation.KEY_TYPE));

        // The backend type string is mapped to a MediationType and then to the SDK AdType, so the
        // loaded format comes from the config, not from getType.
        final AdType adType = LantanoMediation.convertMediationTypeToAdType(Request.convertBackendTypeToMediationType(requestType));

        final AdConfig adConfig = new AdConfig(id, this.getLantanoNetwork(), adType);

        adsInterstitial = new AdsInterstitial();

        adsInterstitial.setListener(new AdsListener() {

            @Override
            public void onLoad(@NonNull String id, @NonNull AdType adType, boolean loaded) {
                // The result reaches the listener set in init before removeMediationListener runs;
                // retry installs a fresh listener through init.
                notifyMediationLoad(loaded);

                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);

                Analytics.INSTANCE.send(getMediation(), (loaded) ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onShow(@NonNull String id, @NonNull AdType adType) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }

            @Override
            public void onClick(@NonNull String id, @NonNull AdType adType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onClose(@NonNull String id, @NonNull AdType adType) {
                // Reloads the same instance with the no-argument load; no mediation listener is
                // set again here.
                adsInterstitial.load();
            }

        });

        adsInterstitial.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener adapterListener) {
        this.init(activity, adapterListener);
    }

    @Override
    public boolean isLoaded() {
        return adsInterstitial != null && adsInterstitial.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Stored before the load check, so later onShow and onClick callbacks report the extra of
        // the most recent call, even one that returned false.
        this.setExtra(extra);

        boolean isShowing = false;
        // Returns true once the display is requested, not once onShow fires; it returns false
        // before init or while nothing is loaded.
        if (isLoaded()) {
            adsInterstitial.show(activity);
            isShowing = true;
        }

        return isShowing;
    }

    /**
     * Supplies the network id for AdConfig; the shown subclasses return the same constant as
     * getName.
     */
    protected abstract int getLantanoNetwork();
}
