/*
 * Connects one Vungle rewarded placement to the mediation layer. setUp reads the app and placement
 * ids and registers the placement with the shared VungleMediation start. init waits for that
 * start, attaches a listener that turns this placement's availability and failure events into load
 * results, and then requests a load. show swaps that listener for eventListener and plays the ad.
 * eventListener passes start, close, reward and click to DelegateManager and Analytics, and
 * reloads the placement after it ends.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public final class VungleRewardedMediation extends RewardedMediation implements GeneralInterface {

    private String key_appId;
    private String key_placementId;

    // Set when an ad is played so the next availability update is ignored
    private boolean skipFirstCallback = false;

    // This placement's load listener on the shared SDK, so that a retry or a show removes only it
    private VungleAdEventListener loadListener;

    @Override
    public int getName() {
        return 1005;
    }

    @Override
    public void setUp(@NonNull final Config config) {
        super.setUp(config);

        // setUp has to run before the shared init starts the SDK, because placements reach the SDK
        // only at that first start.
        this.key_appId       = String.valueOf(config.get(VungleMediation.KEY_APP_ID));
        this.key_placementId = String.valueOf(config.get(VungleMediation.KEY_PLACEMENT_ID));

        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public void init(@NonNull final Activity activity,
                     @NonNull final MediationAdapter.MediationAdapterListener listener) {

        setMediationListener(listener);

        // A wrapper goes to the shared init in place of the caller's listener. A successful SDK
        // start therefore reports nothing yet; the result comes from this placement's own load
        // events.
        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean state) {
                // false means either the SDK start failed or, for a later caller, isInitialized
                // was still false when the timer ended.
                if (state) {

                    // This load listener is added alongside any others the SDK holds, in place of
                    // the one of an earlier init. It acts only on this adapter's placement, since
                    // the SDK reports events for every placement it knows.
                    if (loadListener != null) {
                        VunglePub.getInstance().removeEventListeners(loadListener);
                    }
                    VunglePub.getInstance().addEventListeners(loadListener = new VungleAdEventListener() {
                        @Override
                        public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView,
                                            boolean wasCallToActionClicked) {

                        }

                        @Override
                        public void onAdStart(@NonNull String placementReferenceId) {

                        }

                        @Override
                        public void onUnableToPlayAd(@NonNull final String placementID, @NonNull String reason) {
                            if (placementID.equals(key_placementId)) {
                                notifyMediationLoad(false);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
                            }
                        }

                        @Override
                        public void onAdAvailabilityUpdate(@NonNull final String placementID, final boolean isAdAvailable) {
                            if (placementID.equals(key_placementId)) {
                                // Every availability change for this placement, true or false,
                                // becomes a load result until show removes this listener.
                                notifyMediationLoad(isAdAvailable);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isAdAvailable);
                                Analytics.INSTANCE.send(
                                        getMediation(),
                                        isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);
                            }
                        }
                    });

                    // The load is requested only after the listener is attached, so the
                    // availability update it causes can be received.
                    VunglePub.getInstance().loadAd(key_placementId);

                } else {
                    notifyMediationLoad(false);
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
                }
            }
        });
    }

    @Override
    public void retry(@NonNull final Activity activity,
                      @NonNull final MediationAdapter.MediationAdapterListener listener) {
        // reset clears the gate and every event listener on the shared SDK, so this init starts
        // the SDK again with all registered placements.
        VungleMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean isLoaded() {
        // The answer comes straight from the SDK, not from the last load callback.
        return VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String extra) {
        // The extra is stored before the playable check, so it is replaced even when show returns
        // false.
        setExtra(extra);

        if (isLoaded()) {
            // Swaps this placement's load listener for eventListener, so its show-time events no
            // longer trigger notifyMediationLoad; other placements keep their listeners.
            VunglePub.getInstance().removeEventListeners(loadListener, eventListener);
            // Because eventListener is removed first, a repeated show does not register it twice.
            VunglePub.getInstance().addEventListeners(eventListener);
            skipFirstCallback = true;
            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attached only from show onward. It never calls notifyMediationLoad, so once an ad is shown,
     * later availability changes are only logged and sent to analytics.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {
        @Override
        public void onUnableToPlayAd(@NonNull final String placementID, @NonNull String reason) {}

        @Override
        public void onAdAvailabilityUpdate(@NonNull final String placementID, final boolean isAdAvailable) {
            if (placementID.equals(key_placementId)) {
                // Example: after a show, the first update for this placement only clears the flag.
                // A later update, such as true after the reload in onAdEnd, is logged and sent as
                // REQUEST_SUCCESSFUL.
                if (!skipFirstCallback) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isAdAvailable);
                    Analytics.INSTANCE.send(
                            getMediation(),
                            isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);
                } else {
                    skipFirstCallback = false;
                }
            }
        }

        @Override
        public void onAdStart(@NonNull String placementID) {
            if (placementID.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }
        }

        @Override
        public void onAdEnd(@NonNull final String placementID,
                            final boolean wasSuccessfulView,
                            final boolean wasCallToActionClicked) {

            if (placementID.equals(key_placementId)) {
                // Close is reported first, then the reward, then the click.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
                if (wasSuccessfulView) {
                    // A reward, using a default Reward, is granted only when the SDK marks the
                    // view successful.
                    DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), getExtra(), new Reward());
                }

                if (wasCallToActionClicked) {
                    DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
                }

                // A load is requested only when the placement is not already playable.
                if (!isLoaded()) {
                    VunglePub.getInstance().loadAd(key_placementId);
                }
            }

        }
    };

    @NonNull
    private AdConfig getVungleConfig() {
        // Every play uses the SDK's global ad settings unchanged.
        return VunglePub.getInstance().getGlobalAdConfig();
    }
}
