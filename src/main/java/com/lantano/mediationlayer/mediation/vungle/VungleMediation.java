/*
 * Shares one Vungle SDK initialization among the Vungle adapters. Each adapter adds its placement
 * through setup and then calls init. Only the first init after construction or reset starts the
 * SDK, passing every placement gathered so far. Later callers get their answer from a timer that
 * checks isInitialized. reset reopens the gate and drops the SDK's event listeners.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

enum VungleMediation {

    INSTANCE;

    public static final String KEY_APP_ID      = "appId";
    public static final String KEY_PLACEMENT_ID = "placementId";

    /**
     * 5000 ms, compared in init against one-second timer ticks.
     */
    private static final long VUNGLE_INIT_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    private final List<String> placementIds;
    /**
     * Only reset clears this gate.
     */
    private boolean dispatched;

    VungleMediation() {
        this.dispatched = false;
        this.placementIds = new ArrayList<>();
    }

    /**
     * Placements must be added before the init that starts the SDK, because the list is turned
     * into an array at that point. Duplicates are kept.
     */
    public void setup(@NonNull final String placementId) {
        placementIds.add(placementId);
    }

    public void init(@NonNull final Activity activity,
                     @NonNull final String appId,
                     @NonNull final MediationAdapter.MediationAdapterListener listener) {

        if (!dispatched) {
            dispatched = true;

            // Placements set up after this call reach the SDK only after reset lets init run
            // again.
            VunglePub.getInstance().init(activity,
                                         appId,
                                         placementIds.toArray(new String[placementIds.size()]),
                                         new VungleInitListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onLoad(true);
                    }
                }

                @Override
                public void onFailure(final Throwable throwable) {
                    if (listener != null) {
                        listener.onLoad(false);
                    }
                }
            });

        } else {
            if (listener != null) {
                // Initialization already started: report its state once the timeout has elapsed
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    private int count = 0;
                    @Override
                    public void run() {
                        count++;
                        // The first tick runs at once with count 1. With ticks every 1000 ms,
                        // count reaches 5 and 5 × 1000 ≥ 5000 about four seconds after scheduling.
                        // The caller then gets whatever isInitialized reports at that moment.
                        if (count * 1000 >= VUNGLE_INIT_TIMEOUT) {
                            if (listener != null) {
                                listener.onLoad(VunglePub.getInstance().isInitialized());
                            }
                            timer.cancel();
                        }
                    }
                }, 0, TimeUnit.SECONDS.toMillis(1));
            }
        }
    }

    /**
     * placementIds is kept, so the next init passes the same placements again.
     */
    public void reset() {
        dispatched = false;
        VunglePub.getInstance().clearEventListeners();
    }
}
