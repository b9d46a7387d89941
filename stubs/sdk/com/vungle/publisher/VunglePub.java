/*
 * Stand-in for the Vungle SDK 5 (com.vungle.publisher), which can't be had here: only the members
 * the project calls. init() with a usable app id succeeds on the main thread; loadAd() makes a
 * placement registered at init playable and tells the event listeners; a play opens the shared
 * stand-in ad screen (com.lantano.stubs.StandInAds) and ends with whether it was watched to the
 * end and whether the ad was tapped.
 */
package com.vungle.publisher;

import android.content.Context;

import com.lantano.stubs.StandInAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private Context context;
    private volatile boolean initialized;
    private final Set<String> placements = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> playable = Collections.synchronizedSet(new HashSet<String>());
    private final List<VungleAdEventListener> eventListeners = new ArrayList<>();
    private final AdConfig globalAdConfig = new AdConfig();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, final String appId, String[] placementIds, final VungleInitListener listener) {
        this.context = context;
        placements.clear();
        placements.addAll(Arrays.asList(placementIds));
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                initialized = StandInAds.isUsable(appId);
                if (initialized) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(new IllegalArgumentException("unknown app " + appId));
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void addEventListeners(VungleAdEventListener... listeners) {
        eventListeners.addAll(Arrays.asList(listeners));
    }

    public synchronized void removeEventListeners(VungleAdEventListener... listeners) {
        eventListeners.removeAll(Arrays.asList(listeners));
    }

    public synchronized void clearEventListeners() {
        eventListeners.clear();
    }

    public synchronized void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        eventListeners.clear();
        eventListeners.addAll(Arrays.asList(listeners));
    }

    public void loadAd(final String placementId) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (initialized && StandInAds.isUsable(placementId) && placements.contains(placementId)) {
                    playable.add(placementId);
                    for (VungleAdEventListener listener : listeners()) {
                        listener.onAdAvailabilityUpdate(placementId, true);
                    }
                } else {
                    for (VungleAdEventListener listener : listeners()) {
                        listener.onUnableToPlayAd(placementId, "unknown placement " + placementId);
                    }
                }
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * This stub ignores adConfig and plays every ad the same way, while the Vungle SDK applies the
     * AdConfig passed for that play.
     */
    public void playAd(final String placementId, AdConfig adConfig) {
        if (!playable.remove(placementId)) {
            for (VungleAdEventListener listener : listeners()) {
                listener.onUnableToPlayAd(placementId, "not playable");
            }
            return;
        }
        final boolean[] clicked = {false};
        StandInAds.show(context, "Vungle", placementId, new StandInAds.Listener() {
            @Override
            public void onShow() {
                for (VungleAdEventListener listener : listeners()) {
                    listener.onAdAvailabilityUpdate(placementId, false);
                    listener.onAdStart(placementId);
                }
            }

            @Override
            public void onClick() {
                clicked[0] = true;
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                for (VungleAdEventListener listener : listeners()) {
                    listener.onAdEnd(placementId, watchedToEnd, clicked[0]);
                }
            }
        });
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    private synchronized List<VungleAdEventListener> listeners() {
        return new ArrayList<>(eventListeners);
    }
}
