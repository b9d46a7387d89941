/*
 * Adapts the Unity Ads SDK to the mediation layer's rewarded format. setUp reads the app and
 * placement ids from the config and registers this instance with the shared UnityAdsMediation
 * singleton, which routes this placement's load result to the listener given to init, so setUp
 * must run before init. show installs this class's own SDK listener just before playing, so show,
 * click, close and reward events reach DelegateManager and Analytics with the extra passed to
 * show.
 */
package com.lantano.mediationlayer.mediation.unityads;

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
import com.lantano.mediationlayer.utils.PreConditions;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 *
 * Clase para Mediación de Unity Ads que se apoya en la mediación.
 */

public final class UnityAdsRewardedMediation extends RewardedMediation implements GeneralInterface{

    /**
     * Read from the config under UnityAdsMediation's id key and handed to the SDK as the game id
     * when init starts it.
     */
    private String key_appId;
    /**
     * The placement loaded and shown here, and the key the shared singleton matches against the
     * SDK's zone ids to find this type's listener.
     */
    private String key_placement_id;

    // Listener para la aplicación Mediation de Unity
    private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {

        @Override
        public void onUnityAdsReady(String zoneId) {
            // This listener is installed only by show, so it hears ready events only after a show;
            // events for other placements are ignored.
            if (zoneId.equals(key_placement_id)) {
                // Delegate en fase de cargado del listener
                notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            // The zone is not checked, so any start while this listener is installed counts as
            // this format's show.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            // Se avisa que se ha cerrado el anuncio
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());

            // Only a completed view earns the reward; any other finish state gets just the close
            // notification above.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                // Avisa del delegate del reward
            DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), getExtra(), new Reward());
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {
            if (zoneId.equals(key_placement_id)) {

                // Delegate en fase de cargado del listener
                notifyMediationLoad(false);

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

    };

    @Override
    public int getName() {
        return 1004;
    }

    @Override
    public void setUp(@NonNull Config config) {
        super.setUp(config);
        key_appId = String.valueOf(config.get(UnityAdsMediation.KEY_APP_ID));
        key_placement_id = String.valueOf(config.get(UnityAdsMediation.KEY_PLACEMENT_ID));
        UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);
        // The listener goes to the shared init, which tells it of this placement; a second format
        // sharing an SDK that has finished initializing gets that state at once.
        UnityAdsMediation.INSTANCE.init(activity, key_appId, getType(), listener);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Clears the SDK listener and the shared dispatched and failed flags for every format
        // using the singleton, so the init that follows calls UnityAds.initialize again.
        UnityAdsMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean isLoaded() {
        // A null or empty placement gives false without asking the SDK, as before setUp has stored
        // one.
        return (!PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id));
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Stored before the readiness check so callbacks during playback carry this extra; it is
        // stored even when show returns false.
        setExtra(extra);

        if (isLoaded()) {
            // Establece la nueva configuración del listener
            UnityAds.setListener(this.unityAdsExtendedListener);
            UnityAds.show(activity, key_placement_id);
            // Se ha pedido mostrar el anuncio
            return true;
        } else {
            return false;
        }
    }
}
