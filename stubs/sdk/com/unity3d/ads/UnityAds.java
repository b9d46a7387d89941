/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which can't be had here: only the members the
 * project calls. initialize() learns the game's placements from stubs/data/unityads.json, as the
 * Unity dashboard would tell them, and announces each as ready on the main thread; an unknown game
 * is answered with onUnityAdsError. A show opens the shared stand-in ad screen
 * (com.lantano.stubs.StandInAds): finished after playing to the end it is COMPLETED, else SKIPPED.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.lantano.stubs.StandInAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, SHOW_ERROR
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    private static final File GAMES = new File(System.getProperty("user.dir"), "stubs/data/unityads.json");

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static final Set<String> ready = new HashSet<>();

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener initListener) {
        listener = initListener;
        final List<String> placements = placementsOf(gameId);
        initialized = placements != null;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (placements == null) {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, gameId);
                    }
                    return;
                }
                for (String placement : placements) {
                    ready.add(placement);
                    if (listener != null) {
                        listener.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener newListener) {
        listener = newListener;
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * Plays a ready placement; once finished it is ready again.
     */
    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            }
            return;
        }
        StandInAds.show(activity, "UnityAds", placementId, new StandInAds.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                }
            }

            @Override
            public void onClick() {
                if (listener instanceof IUnityAdsExtendedListener) {
                    ((IUnityAdsExtendedListener) listener).onUnityAdsClick(placementId);
                }
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                ready.add(placementId);
                if (listener != null) {
                    listener.onUnityAdsFinish(placementId, watchedToEnd ? FinishState.COMPLETED : FinishState.SKIPPED);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    /**
     * @return the game's placements, or null for a game the dashboard doesn't know
     */
    private static List<String> placementsOf(String gameId) {
        try {
            final JSONObject games = new JSONObject(new String(Files.readAllBytes(GAMES.toPath()),
                    StandardCharsets.UTF_8)).getJSONObject("games");
            if (!games.has(gameId)) {
                return null;
            }
            final JSONArray array = games.getJSONArray(gameId);
            final List<String> placements = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                placements.add(array.getString(i));
            }
            return placements;
        } catch (Exception e) {
            return null;
        }
    }
}
