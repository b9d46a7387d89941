package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.MediationNameInterpreter;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementación reducida de la clase UnityAds para que pueda funcionar con el esquema de mediación
 */
enum UnityAdsMediation {

    /**
     * Single shared instance: every Unity Ads format goes through one initialization, since the
     * SDK is set up once per app.
     */
    INSTANCE;

    public static final String KEY_APP_ID = "id";
    public static final String KEY_PLACEMENT_ID = "placementId";

    /**
     * Mapa que almacena para un tipo de mediación, el id del placementId con el que
     * está inicializado.
     */
    private final Map<MediationType, String> types = new HashMap<>();

    /**
     * Mapa que almacena para un tipo de mediación, su clase Mediation
     */
    private final Map<MediationType, Mediation> mediations = new HashMap<>();

    /**
     * The listener of each type that has called init, which hears of its own placement, or of the
     * SDK's failure to initialize.
     */
    private final Map<MediationType, MediationAdapter.MediationAdapterListener> listeners = new HashMap<>();

    /**
     * Si ya se ha llamado a la inicialización de UnityAds
     */
    private boolean dispatched = false;

    /**
     * Whether the SDK failed to initialize; a type that calls init afterwards gets a failed load.
     */
    private boolean failed = false;

    /**
     * Establece una mediación, un placementId y un tipo de mediación en el Mapa y permite la identificación
     * por el placementId.
     *
     * @param type        Tipo de mediación
     * @param mediation   Mediación pasado
     * @param placementId = id donde el que recibe la carga/llega el mensaje de carga
     */
    public void setup(@NonNull MediationType type, @NonNull Mediation mediation, @NonNull String placementId) {
        mediations.put(type, mediation);
        types.put(type, placementId);
    }

    /**
     * Método de inicialización general. Utiliza el método initialize de UnityAds y añade un IUnityAdsListener
     *
     * @param activity el activity
     * @param gameAppId: Id del juego en UnityAds
     * @param type:      Tipo de mediación que llama
     * @param listener:  MediationAdapterListener a que se llamará cuando se haya completado el delegate
     */
    public void init(@NonNull Activity activity, @NonNull String gameAppId, @NonNull MediationType type, @NonNull final MediationAdapter.MediationAdapterListener listener) {

        listeners.put(type, listener);

        // Only the first call initializes the SDK; later calls report the current initialization
        // state instead of starting a new one.
        if (!dispatched) {

            // Set before initialize so a repeated call during the SDK start-up is not dispatched
            // twice.
            dispatched = true;

            UnityAds.initialize(activity, gameAppId, new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String zoneId) {
                    internalDelegate(zoneId, true, listener);
                }

                @Override
                public void onUnityAdsStart(String zoneId) {


                }

                @Override
                public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {


                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {
                    // An error on a placement counts as a failed load for the type bound to that
                    // placement.
                    internalDelegate(zoneId, false, listener);
                }
            });
        } else {
            if (listener != null && (failed || UnityAds.isInitialized())) {
                // Reports whether the SDK finished initializing, not whether any placement is
                // ready. While it is still initializing, the placement's own ready or error
                // callback, or the SDK's failure, answers later.
                listener.onLoad(!failed);
            }
        }
    }

    /**
     * Clears the SDK listener and allows the next init call to initialize again; used by retry.
     */
    public void reset() {
        UnityAds.setListener(null);
        dispatched = false;
        failed = false;
    }

    /**
     * Finds the mediation type whose stored placementId equals zoneId and reports the result once
     * to that type's listener. A ready zoneId matching no registered placement is reported as a
     * failed load to the listener that started the SDK; an error on such a zoneId is the SDK's
     * failure to initialize, reported as a failed load to every type that has called init.
     */
    private void internalDelegate(@NonNull String zoneId, boolean loaded, @NonNull final MediationAdapter.MediationAdapterListener listener) {

        // With several types on the same placementId, only the first one found in the map is
        // logged and notified.
        for (MediationType type : types.keySet()) {
            if (zoneId.equals(types.get(type)) && mediations.get(type) != null) {

                Logger.INSTANCE.d("Load:", type, MediationNameInterpreter.convertMediationIntToStringName(1004), loaded);
                Analytics.INSTANCE.send(mediations.get(type), loaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);

                final MediationAdapter.MediationAdapterListener typeListener = listeners.get(type);
                if (typeListener != null) {
                    typeListener.onLoad(loaded);
                }
                // Stops after the first match so the listener gets exactly one onLoad per
                // callback.
                return;
            }
        }

        if (!loaded) {
            failed = true;
            for (MediationAdapter.MediationAdapterListener typeListener : listeners.values()) {
                typeListener.onLoad(false);
            }
        } else if (listener != null) {
            listener.onLoad(false);
        }
    }
}
