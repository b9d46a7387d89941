/*
 * Adapts one Vungle video placement on the shared VunglePub SDK to the mediation layer. setUp
 * reads the app and placement ids from the Config, and init starts the SDK through
 * VungleMediation; on success it attaches a load listener for this placement and requests an ad,
 * reporting load results through notifyMediationLoad, Logger and Analytics. show swaps that load
 * listener for eventListener and plays the ad; eventListener then forwards show, close and click
 * to DelegateManager and reloads once the ad ends. setUp must run before init, isLoaded and show,
 * because they all use the ids it stores.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public final class VungleVideoMediation extends VideoMediation implements GeneralInterface {
    private String key_appId;//App id set for mediation
    private String key_placementId;//Vungle placement id
    /**
     * Only eventListener reads this flag, and it clears it on the first availability update for
     * this placement.
     */
    private boolean skipFirstCallback = false;//Skip first callback when show ad
    /**
     * This placement's load listener on the shared SDK, so that a retry or a show removes only it.
     */
    private VungleAdEventListener loadListener;

    @Override
    public int getName() {
        return 1005;
    }

    @Override
    public void setUp(@NonNull final Config config) {
        super.setUp(config);
        // String.valueOf turns a missing entry into the text "null", so the id fields are never
        // null.
        key_appId = String.valueOf(config.get("appId"));//Get app id
        key_placementId = String.valueOf(config.get("placementId"));//Get placement id
        VungleMediation.INSTANCE.setup(key_placementId);//Set up placement id
    }

    @Override
    public void init(@NonNull final Activity activity,
                     @NonNull final MediationAdapter.MediationAdapterListener listener) {
        // The caller's listener is kept for notifyMediationLoad; the anonymous listener below only
        // receives the SDK init result from VungleMediation.
        setMediationListener(listener);
        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean state) {
                // The state is the init result from VungleMediation, not an ad load result.
                if(state) {//Init successful
                    //Replace the placement listener of an earlier init
                    if (loadListener != null) {
                        // retry calls init again, so without this removal two load listeners would
                        // each report every load of this placement.
                        VunglePub.getInstance().removeEventListeners(loadListener);
                    }
                    // The assignment keeps the reference, so a later init or show can remove this
                    // listener from the shared SDK.
                    VunglePub.getInstance().addEventListeners(loadListener = new VungleAdEventListener() {
                        @Override
                        public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView,
                                            boolean wasCallToActionClicked) {
                            //Nothing
                        }

                        @Override
                        public void onAdStart(@NonNull String placementReferenceId) {
                            //Nothing
                        }

                        @Override
                        public void onUnableToPlayAd(@NonNull String placementReferenceId, @NonNull String reason) {
                            // The SDK instance is shared, so callbacks for other placements are
                            // ignored.
                            if(placementReferenceId.equals(key_placementId)) {
                                //Notify failed load
                                notifyMediationLoad(false);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
                            }
                        }

                        @Override
                        public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {
                            // Both outcomes go to the mediation listener: true reports a
                            // successful request and false a failed one.
                            if(placementReferenceId.equals(key_placementId)) {
                                //Notify loaded ad
                                notifyMediationLoad(isAdAvailable);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isAdAvailable);
                                Analytics.INSTANCE.send(getMediation(), isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL :
                                        AnalyticsEvent.REQUEST_FAILED);
                            }
                        }
                    });
                    //Load ad
                    VunglePub.getInstance().loadAd(key_placementId);
                } else {//Init failed
                    // A failed SDK init is reported to the caller the same way as a failed ad
                    // load.
                    notifyMediationLoad(false);//Notify loaded failed
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
                }
            }
        });
    }

    @Override
    public void retry(@NonNull final Activity activity, final @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Resets the shared VungleMediation so that init goes through SDK initialization again
        // with the same caller listener.
        VungleMediation.INSTANCE.reset();//Reset init
        init(activity, listener);//Retry init
    }

    @Override
    public boolean isLoaded() {
        // Asked of the SDK on every call and not cached, using the placement id stored by setUp.
        return VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String extra) {
        setExtra(extra);//Set extra
        // When nothing is playable, show returns false without changing the listeners; the extra
        // still stays set for later callbacks.
        if(isLoaded()) {//If is loaded
            // Replaces this placement's load listener from init() with eventListener, so load
            // results are no longer sent to the mediation listener once an ad has been shown. The
            // listeners of other placements stay.
            VunglePub.getInstance().removeEventListeners(loadListener, eventListener);
            // eventListener is a single field and is removed just before, so repeated shows never
            // register it twice.
            VunglePub.getInstance().addEventListeners(eventListener);
            // Set before playAd, so the first availability update eventListener gets afterwards is
            // consumed without being logged.
            skipFirstCallback = true;//Skip first callback onAvailabilityUpdate()
            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());//Show ad
            return true;
        }
        return false;
    }

    @NonNull
    private AdConfig getVungleConfig() {
        AdConfig config = VunglePub.getInstance().getGlobalAdConfig();
        // With this enabled, the back button can leave the ad at once on the config handed to
        // playAd.
        config.setBackButtonImmediatelyEnabled(true);
        return config;
    }

    /**
     * Playback listener, active only after the first successful show; it replaces the load
     * listener from then on.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView,
                            boolean wasCallToActionClicked) {
            if(placementReferenceId.equals(key_placementId)) {
                //OnClose is always notified when the ad ends
                DelegateManager.INSTANCE.notifyOnClose(getType(),
                        getHumanReadableName(), getExtra());
                // A click is only known when the ad ends, so it is reported after the close.
                if (wasCallToActionClicked) {//Call to action clicked
                    //Notify click
                    DelegateManager.INSTANCE.notifyOnClick(getType(),
                            getHumanReadableName(), getExtra());
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
                }
                // Reloads so the next show has an ad; the result reaches only this listener, which
                // logs it but does not call notifyMediationLoad.
                if(!isLoaded()) {//Not loaded
                    VunglePub.getInstance().loadAd(key_placementId);//Load again
                }
            }
        }

        @Override
        public void onAdStart(@NonNull String placementReferenceId) {
            if(placementReferenceId.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(),
                        getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }
        }

        @Override
        public void onUnableToPlayAd(@NonNull String placementReferenceId, @NonNull String reason) {
            //Nothing
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {
            if(placementReferenceId.equals(key_placementId)) {
                if(!skipFirstCallback) {
                    //Notify loaded ad
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isAdAvailable);
                    Analytics.INSTANCE.send(getMediation(), isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL :
                            AnalyticsEvent.REQUEST_FAILED);
                } else {
                    // Clearing the flag means later availability updates for this placement are
                    // logged and sent to Analytics.
                    skipFirstCallback = false;
                }
            }
        }
    };
}
