/*
 * Adapts the Unity Ads SDK to the mediation layer's video format, like the rewarded adapter but
 * with no reward. setUp stores the app and placement ids and registers with the shared
 * UnityAdsMediation singleton, which routes this placement's load result to the listener given to
 * init, so setUp must precede init. show swaps in this class's SDK listener so show, click and
 * close during playback reach DelegateManager and Analytics.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.PreConditions;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Clase para Mediación de Unity Ads que se apoya en la mediación.
 *
 */

public final class UnityAdsVideoMediation extends VideoMediation implements GeneralInterface {

    private String key_appId;
    private String key_placement_id;

    // Listener para la aplicación Mediation de Unity
    private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {

        @Override
        public void onUnityAdsReady(String zoneId) {
            // Ready and error events arrive here only after show has installed this listener, and
            // count only for this placement.
            if (zoneId.equals(key_placement_id)) {

                // Delegate en fase de cargado del listener
                notifyMediationLoad(true);

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

            // The zone is not checked: any start while this listener is installed counts as this
            // format's show.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

            // Close is sent for every finish state, completed or skipped; this format sends no
            // reward.
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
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

        // Runs after the placement id is read, since that id is the key the singleton matches
        // against the SDK's zone ids.
        UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);

    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);
        // The first format to call this starts the SDK; a later one hears at once if the SDK has
        // already finished or failed initializing, and otherwise waits for its placement's
        // callback.
        UnityAdsMediation.INSTANCE.init(activity, key_appId, getType(), listener);

    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener) {
        // Resets the SDK listener and the shared flags for all formats, so the following init
        // calls UnityAds.initialize again.
        UnityAdsMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean isLoaded() {
        // Gives false for a null or empty placement without asking the SDK, as before setUp.
        return (!PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id));
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Set before the check so playback callbacks carry this extra, even when show then returns
        // false.
        setExtra(extra);
        if (isLoaded()) {
            // Establece la nueva configuración del listener
            UnityAds.setListener(this.unityAdsExtendedListener);
            UnityAds.show(activity, key_placement_id);
            // Se ha pedido mostrar el anuncio
            return true;
        } else {
            // Not ready: nothing is shown and the SDK listener is left as it was.
            return false;
        }
    }
}
