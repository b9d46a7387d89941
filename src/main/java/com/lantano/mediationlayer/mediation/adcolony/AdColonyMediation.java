package com.lantano.mediationlayer.mediation.adcolony;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.lantano.mediationlayer.MediationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter helper to handle configuration
 */
enum AdColonyMediation {

    /** Instance for ADCOLONY */
    INSTANCE;

    /**
     * Zone ids keyed by ad type, so a second setup for the same type replaces its id instead of
     * adding another zone.
     */
    private final Map<MediationType, String> ids = new HashMap<>();

    private boolean dispatched = false;

    public final static String KEY_APP_ID = "appId";

    public final static String KEY_ID = "id";

    public static final String KEY_PARAMS_CONFIRMATION_DIALOG = "confirmationDialog";

    public static final String KEY_PARAMS_RESULT_DIALOG = "resultDialog";

    /**
     * Store a new pair type-id
     * @param type mediation
     * @param id zoneID
     */
    public void setup(@NonNull MediationType type, @NonNull String id) {
        ids.put(type, id);
    }

    /**
     * Initialize the SDK with a given activity and app id
     * @param activity Activity to initialize SDK
     * @param appId app id
     */
    public void init(@NonNull Activity activity, @NonNull String appId) {
        // AdColony is configured once for all zones; later adapters reuse it until reset clears
        // the flag.
        if (!dispatched) {
            dispatched = true;
            // Only zones registered by setup before this first call are passed to configure.
            AdColony.configure(activity, new AdColonyAppOptions(), appId, ids.values().toArray(new String[ids.values().size()]));
        }
    }

    /**
     * Reset mediation adapter adapter service
     */
    public void reset() {
        // Lets the next init call configure AdColony again.
        dispatched = false;
    }

}
