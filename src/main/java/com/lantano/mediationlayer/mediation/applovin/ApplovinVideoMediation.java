/*
 * Adapts AppLovin interstitial video ads to the mediation layer's video slot. init stores the
 * listener, starts the shared SDK through ApplovinMediation and calls loadInterstitial, which
 * builds a display dialog for the activity and separately asks the SDK ad service for the next
 * interstitial. The received ad is held in appLovinAd, and show renders it through the dialog,
 * then clears it. Display, click and close callbacks go to DelegateManager and Analytics with the
 * extra saved by show, and closing reloads with the activity captured at load time.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

public final class ApplovinVideoMediation extends VideoMediation implements GeneralInterface {

    private String bundleId;
    /**
     * Rebuilt on every load and bound to the activity given to loadInterstitial; show renders
     * through it and does not use its own activity argument.
     */
    private AppLovinInterstitialAdDialog appLovinInterstitialAdDialog;
    /**
     * Holds the last loaded ad; set to null on load failure and once shown so isLoaded reports
     * false.
     */
    private AppLovinAd appLovinAd;

    /**
     * Invoked when an video ad is clicked.
     */
    private final AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            DelegateManager.INSTANCE.notifyOnClick(
                    getType(),
                    getHumanReadableName(),
                    getExtra()
            );
            
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
        }
    };

    /**
     * Invoked when a video ad begins playing /ends playing
     */
    private final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
    };

    @Override
    public int getName() {
        // Returns the same value as ApplovinRewardedMediation.getName.
        return 1008;
    }

    @Override
    public void setUp(@NonNull final Config config) {
        super.setUp(config);
        // Reads the same config key as the rewarded adapter; both pass it to the one shared SDK,
        // and only the value from the first init after start or reset takes effect.
        bundleId = String.valueOf(config.get(ApplovinMediation.KEY_KEY_ID));
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Set mediation listener.
        setMediationListener(listener);
        // Must come before loadInterstitial, which fetches the SDK from ApplovinMediation.
        ApplovinMediation.INSTANCE.init(activity, bundleId);
        loadInterstitial(activity);
    }
    
    @Override
	public void retry(@NonNull final Activity activity, @NonNull final MediationAdapter.MediationAdapterListener listener) {
		// Forces the next init to build a new shared SDK, which the rewarded adapter also uses for
		// its later loads.
		ApplovinMediation.INSTANCE.reset();
        init(activity, listener);
	}

    private void loadInterstitial(@NonNull final Activity activity) {
        // Create interstitial ad dialog and set the corresponding listeners.
        appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(ApplovinMediation.INSTANCE.getAppLovinSdk(), activity);
        // The display listener is created inside loadInterstitial so adHidden can reload with the
        // same captured activity.
        appLovinInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                DelegateManager.INSTANCE.notifyOnShow(
                        getType(),
                        getHumanReadableName(),
                        getExtra()
                );
                
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                DelegateManager.INSTANCE.notifyOnClose(
                        getType(),
                        getHumanReadableName(),
                        getExtra()
                );

                // The reload replaces the dialog and requests the next ad for the activity
                // captured when this dialog was created.
                loadInterstitial(activity);
            }
        });
        appLovinInterstitialAdDialog.setAdClickListener(appLovinAdClickListener);
        appLovinInterstitialAdDialog.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
        // Load new ad.
        ApplovinMediation.INSTANCE.getAppLovinSdk().getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Storing the ad is what lets isLoaded turn true; a dialog alone is not enough.
                appLovinAd = ad;
                notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Clearing here stops isLoaded from reporting an ad stored by an earlier load once
                // a later load fails.
                appLovinAd = null;
                notifyMediationLoad(false);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Both are needed because the dialog does the rendering and the stored ad is what it
        // renders.
        return appLovinInterstitialAdDialog != null && appLovinAd != null;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Set extra.
        setExtra(extra);

        // The extra is stored even when nothing is ready, and false is then returned without
        // calling the SDK.
        boolean showed = false;

        if (isLoaded()) {
            // The shown ad is used up, so isLoaded is false until the reload after close fills.
            appLovinInterstitialAdDialog.showAndRender(appLovinAd);
            appLovinAd = null;
            showed = true;
        }

        return showed;
    }
}
