/*
 * Runs AdColony video ads with no reward handling: setUp reads the app and zone ids and registers
 * the zone with AdColonyMediation, so it must precede init, which configures the SDK once and
 * requests an ad. The listener stores filled ads, reports load results and clicks, and requests a
 * new ad after each close or expiry. show stores the extra and plays the held ad.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Adapter to handle videos in AdColony mediation
 */
public final class AdColonyVideoMediation extends VideoMediation implements GeneralInterface {

    private String key_appId;
    private String key_id;

    /**
     * Held between a filled request and the ad closing; null otherwise, which isLoaded and show
     * rely on.
     */
    private AdColonyInterstitial adColonyInterstitial;

    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {

            adColonyInterstitial = ad;

            // Stored before notifying, so isLoaded is already true for whoever handles the notice.
            notifyMediationLoad(true);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            adColonyInterstitial = null;
            notifyMediationLoad(false);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {

            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());

            // The shown ad is used up. The next video is requested as soon as one closes, so the
            // adapter keeps one ready.
            adColonyInterstitial = null;
            loadVideo();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // The field keeps the expiring ad; isLoaded rejects it once isExpired is true while
            // the new request runs.
            loadVideo();
        }
    };

    @Override
    public int getName() {
        return 1003;
    }

    @Override
    public void setUp(@NonNull Config config) {
        super.setUp(config);

        key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));

        // Registers this zone for the shared AdColony.configure call, which only happens on the
        // first init after start or after a reset.
        AdColonyMediation.INSTANCE.setup(getType(), key_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        AdColonyMediation.INSTANCE.init(activity, key_appId);

        loadVideo();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Resetting lets init configure the SDK again with all registered zones.
        AdColonyMediation.INSTANCE.reset();

        init(activity, listener);
    }

    private void loadVideo() {

       // Unlike the rewarded adapter, no AdColonyAdOptions are passed, so no dialog settings from
       // the config are applied.
       AdColony.requestInterstitial(key_id, adColonyInterstitialListener);
    }

    @Override
    public boolean isLoaded() {
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {

        setExtra(extra);

        // Returns false without calling the SDK when no unexpired ad is held.
        return (isLoaded() && adColonyInterstitial.show());
    }
}
