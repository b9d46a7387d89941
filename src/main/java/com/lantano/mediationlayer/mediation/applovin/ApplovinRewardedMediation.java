/*
 * Adapts AppLovin incentivized interstitials to the mediation layer's rewarded slot. setUp reads
 * the bundle value from the config, and init stores the listener, starts the shared SDK through
 * ApplovinMediation and preloads an ad. show plays the ad once isLoaded reports ready. SDK
 * callbacks become notifyMediationLoad results, DelegateManager show, click, close and reward
 * notifications tagged with the extra saved by show, and Analytics events. Closing an ad starts a
 * fresh preload, so a new ad is requested after each view.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ApplovinRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Read in setUp and passed to the shared SDK in init, so setUp must run before init.
     */
    private String bundleId;

    /**
     * Invoked when an ad is loaded.
     */
    private final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // Reports the load result to the listener stored in init, while isLoaded asks the SDK
            // directly for readiness.
            notifyMediationLoad(true);
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            notifyMediationLoad(false);
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
        }
    };

    /**
     * Invoked when you successfully reward the user.
     */
    private final AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map metadata) {
            // Starts empty so a reward is still sent if copying the metadata throws, for example
            // when the SDK passes a null map, since the HashMap copy constructor rejects null.
            HashMap<String, Object> map = new HashMap<>();

            try {
                map = new HashMap<>(metadata);
            } catch (Exception e) {
            }

            // The reward goes through the shared DelegateManager, tagged with the extra saved by
            // the last show call.
            DelegateManager.INSTANCE.notifyOnReward(
                    getType(),
                    getHumanReadableName(),
                    getExtra(),
                    new Reward(map)
            );
        }
    };

    /**
     * Invoked when a ad begins playing a video.
     */
    private final AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {}

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {}
    };

    /**
     * Invoked when an ad is shown/closed.
     */
    private final AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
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

            // Preloading right after close replaces the used ad, so isLoaded can turn true again
            // without another init.
            loadRewarded();
        }
    };

    /**
     * Invoked when an ad is clicked.
     */
    private final AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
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

    private AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial;

    
    @Override
    public int getName() {
        // Returns the same value as ApplovinVideoMediation.getName.
        return 1008;
    }

    @Override
    public void setUp(@NonNull final Config config) {
        super.setUp(config);
        bundleId = String.valueOf(config.get(ApplovinMediation.KEY_KEY_ID));
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Set mediation listener.
        setMediationListener(listener);
        // The SDK must exist before loadRewarded, which fetches it from ApplovinMediation; if the
        // video adapter ran init first, that SDK is reused.
        ApplovinMediation.INSTANCE.init(activity, bundleId);
        loadRewarded();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Clearing the guard makes the following init build and initialize a new shared SDK, which
        // the video adapter also uses for its later loads.
        ApplovinMediation.INSTANCE.reset();
        init(activity, listener);
    }

    private void loadRewarded() {
        // Each load creates a new incentivized interstitial and drops the previous reference;
        // preload results arrive in appLovinAdLoadListener.
        appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(ApplovinMediation.INSTANCE.getAppLovinSdk());
        appLovinIncentivizedInterstitial.preload(appLovinAdLoadListener);
    }

    @Override
    public boolean isLoaded() {
        // False until init has created an interstitial; after that, readiness comes from the SDK.
        return appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Set extra.
        setExtra(extra);

        // The extra is stored even when nothing is ready, and false is then returned without
        // calling the SDK.
        boolean showed = false;

        if (isLoaded()) {
            // The reward, playback, display and click listeners are attached at show time, so
            // callbacks for this view carry the extra just set.
            appLovinIncentivizedInterstitial.show(activity, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
            showed = true;
        }

        return showed;
    }
}
