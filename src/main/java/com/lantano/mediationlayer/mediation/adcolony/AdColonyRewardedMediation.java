/*
 * Runs AdColony rewarded video ads for the mediation layer. setUp reads the app id and zone id
 * from the Config and registers the zone with the shared AdColonyMediation, so setUp must run
 * before init; init then configures the SDK at most once and requests the first ad. The
 * interstitial listener keeps the filled ad in a field, reports load results, and requests a fresh
 * ad after each close or expiry. show stores the extra, registers the reward listener and plays
 * the ad; the SDK's reward is then forwarded to DelegateManager.
 */
package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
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

/**
 * Adapter to handle rewarded videos in AdColony mediation
 */
public final class AdColonyRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Both ids are filled only by setUp; init and loadRewarded read them, so calling those first
     * passes null to the SDK.
     */
    private String key_appId;
    private String key_id;

    /**
     * The ad ready to show, or null when none is held; set by onRequestFilled and cleared when a
     * request fails or the ad closes.
     */
    private AdColonyInterstitial adColonyInterstitial;

    /**
     * Copies the four reward values into a map so Reward receives plain keys, and tags the event
     * with the extra passed to the show call that registered this listener.
     */
    private final AdColonyRewardListener adColonyRewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward adColonyReward) {
            HashMap<String, Object> rewardMap = new HashMap<>();

            rewardMap.put("reward_amount", adColonyReward.getRewardAmount());
            rewardMap.put("reward_name", adColonyReward.getRewardName());
            rewardMap.put("success", adColonyReward.success());
            rewardMap.put("zone_id", adColonyReward.getZoneID());

            DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), getExtra(), new Reward(rewardMap));
        }
    };

    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {

            adColonyInterstitial = ad;


            // The ad is stored first, so a listener that checks isLoaded while handling this
            // notice already sees it.
            notifyMediationLoad(true);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            // Cleared so isLoaded reports false after a failed request.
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

            // The shown ad is used up. The next ad is requested as soon as one closes, so the
            // adapter keeps one ready.
            adColonyInterstitial = null;
            loadRewarded();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());

        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // The expiring ad stays in the field, but isLoaded also checks isExpired, so show will
            // not play it once expired while the replacement is requested.
            loadRewarded();
        }
    };

    @Override
    public int getName() {
        // Same value as AdColonyVideoMediation returns.
        return 1003;
    }

    @Override
    public void setUp(@NonNull Config config) {
        super.setUp(config);

        key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));

        // Adds this zone to the ids AdColonyMediation passes to AdColony.configure; zones
        // registered after the first init are left out until a retry resets it.
        AdColonyMediation.INSTANCE.setup(getType(), key_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        // Configures the SDK only on the first call across both AdColony adapters; later calls
        // skip configuration and go straight to the ad request.
        AdColonyMediation.INSTANCE.init(activity, key_appId);

        loadRewarded();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Clearing the dispatched flag makes the following init call AdColony.configure again,
        // with every zone registered so far.
        AdColonyMediation.INSTANCE.reset();

        init(activity, listener);
    }

    private void loadRewarded() {

        Map<String, Object> adColonyParams = createParams();

        // createParams always puts both keys with Boolean values, so these casts and unboxings
        // find a value.
        boolean confirmationDialog = (Boolean) adColonyParams.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG);
        boolean resultDialog = (Boolean) adColonyParams.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG);

        final AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions()
                .enableConfirmationDialog(confirmationDialog)
                .enableResultsDialog(resultDialog);

        // The result arrives through adColonyInterstitialListener, which stores a filled ad in
        // adColonyInterstitial.
        AdColony.requestInterstitial(key_id, adColonyInterstitialListener, adColonyAdOptions);
    }

    @Override
    public boolean isLoaded() {
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {

        setExtra(extra);

        // AdColony.setRewardListener is a static SDK call, so the listener is set on the SDK as a
        // whole; it is set again on each show before the ad plays.
        AdColony.setRewardListener(adColonyRewardListener);

        // Short-circuits: when nothing usable is held, show returns false and the SDK show call is
        // skipped; otherwise the result is what the SDK's show returns.
        return (isLoaded() && adColonyInterstitial.show());
    }

    @NonNull
    private Map<String, Object> createParams() {

        // Both dialogs stay off when their keys are missing or unreadable.
        boolean confirmationDialog = false;
        boolean resultDialog = false;

        HashMap<String, Object> mediationConfig = getConfig().getConfig();

        try {

            if (mediationConfig.containsKey(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)) {
                // The value must be numeric, as a number or as text; 1 enables it, any other number
                // disables it.
                confirmationDialog = (Integer.valueOf(String.valueOf(mediationConfig.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG))) == 1);
            }

            // A value that is not a whole number makes Integer.valueOf throw; the catch keeps the
            // defaults, and if the confirmation value fails this key is never read. Example:
            // confirmationDialog "1" and resultDialog "yes" give true and false.
            if (mediationConfig.containsKey(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)) {
                resultDialog = (Integer.valueOf(String.valueOf(mediationConfig.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG))) == 1);
            }
        } catch(Exception ignored) {}

        // A fresh map is built on each call and read back only by loadRewarded.
        Map<String, Object> params = new HashMap<>();
        params.put(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG, confirmationDialog);
        params.put(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG, resultDialog);

        return params;
    }

}
