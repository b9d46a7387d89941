package com.lantano.mediationlayer.plugin.unity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.HashMap;

public class UnityPlugin {

    /**
     * Static so the bridge can reach it; setting it again replaces the previous listener rather
     * than adding another.
     */
    private static UnityPluginListener unityPluginListenerStatic;

    /**
     * Callbacks delivered to Unity. Mediation types arrive as MediationType ordinals, and width
     * and height in onShow are 0 when the ad info does not carry them.
     */
    interface UnityPluginListener {
        void onInit(boolean init);
        void onMediationTypeLoad(int mediationType);
        void onError(@NonNull String mediationName, int mediationType, @NonNull String error);
        /**
         * The width and height come from the "width" and "height" entries of the ad info, when
         * those are present.
         */
        void onShow(int mediationType, @NonNull String mediationName, @NonNull String adPlacement, int width, int height);
        /**
         * adPlacement may be null here and in onClick, unlike onShow and onReward.
         */
        void onClose(int mediationType, @NonNull String mediationName, @Nullable String adPlacement);
        void onClick(int mediationType, @NonNull String mediationName, @Nullable String adPlacement);
        void onReward(int mediationType, @NonNull String mediationName, @NonNull String adPlacement);
    }

    /**
     * Single bridge registered with the library. Each callback forwards to the current Unity
     * listener and does nothing while none is set, so events raised before a listener exists are
     * lost.
     */
    private static final LantanoMediationListener lantanoMediationListener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean init) {
            if(unityPluginListenerStatic != null){
                unityPluginListenerStatic.onInit(init);
            }
        }

        @Override
        public void onMediationTypeLoad(@NonNull MediationType mediationType) {
            if(unityPluginListenerStatic != null){
                // MediationType values cross to Unity as ordinals, so the Unity side must keep its
                // enum in the same order as MediationType. Reordering or inserting constants
                // changes every number sent.
                unityPluginListenerStatic.onMediationTypeLoad(mediationType.ordinal());
            }
        }

        @Override
        public void onError(@NonNull String error, @NonNull MediationType mediationType, @NonNull String mediationName) {
            if(unityPluginListenerStatic != null){
                unityPluginListenerStatic.onError(mediationName, mediationType.ordinal(), error);
            }
        }

        @Override
        public void onClose(@NonNull MediationType mediationType, @NonNull String mediationName, @Nullable String adPlacement) {
            if(unityPluginListenerStatic != null){
                unityPluginListenerStatic.onClose(mediationType.ordinal(), mediationName, adPlacement);
            }
        }

        @Override
        public void onClick(@NonNull MediationType mediationType, @NonNull String mediationName, @Nullable String adPlacement) {
            if(unityPluginListenerStatic != null){
                unityPluginListenerStatic.onClick(mediationType.ordinal(), mediationName, adPlacement);
            }
        }

        @Override
        public void onShow(@NonNull MediationType mediationType, @NonNull String mediationName, @NonNull String adPlacement, @NonNull Info info) {
            if(unityPluginListenerStatic != null){
                // Any exception here, including one thrown by the Unity listener itself, is caught
                // and dropped so it never reaches the mediation library.
                try {
                    final HashMap<String, Object> infoHashMap = info.getInfo();
                    int width = 0;
                    // The cast unboxes the map value as an Integer; a missing key leaves 0, and a
                    // non-Integer or null value throws and is swallowed by the catch below, so
                    // onShow is then not forwarded at all.
                    if(infoHashMap.containsKey("width")) { width = (int) infoHashMap.get("width"); }
                    int height = 0;
                    if(infoHashMap.containsKey("height")) { height = (int) infoHashMap.get("height"); }
                    unityPluginListenerStatic.onShow(mediationType.ordinal(), mediationName, adPlacement, width, height);
                } catch (Exception e) {}
            }
        }

        @Override
        public void onReward(@NonNull MediationType mediationType, @NonNull String mediationName, @NonNull String adPlacement, @NonNull Reward reward) {
            if(unityPluginListenerStatic != null){
                // The Reward object is not forwarded; Unity receives only the type, the mediation
                // name and the placement.
                unityPluginListenerStatic.onReward(mediationType.ordinal(), mediationName, adPlacement);
            }
        }
    };

    /**
     * Starts the LantanoMediation library with the lantano-api-key
     * @param activity the activity that is initiating the library
     * @param lantanoApiKey the lantano-api-key as provided
     */
    public static void init(@NonNull Activity activity, @NonNull String lantanoApiKey) {
        // No bridge is registered here, so Unity receives no callbacks unless setListener is
        // called as well.
        LantanoMediation.INSTANCE.init(activity, lantanoApiKey);
    }

    /**
     * Starts the LantanoMediation library with the lantano-api-key
     * @param activity the activity that is initiating the library
     * @param lantanoApiKey the lantano-api-key as provided
     * @param unityPluginListener receives the library callbacks
     */
    public static void init(@NonNull Activity activity, @NonNull String lantanoApiKey, @NonNull UnityPluginListener unityPluginListener) {
        // The listener is stored and the bridge registered before init, so callbacks raised during
        // initialisation, such as onInit, already reach Unity.
        unityPluginListenerStatic = unityPluginListener;
        // The library listeners are cleared before adding the bridge so that repeated init or
        // setListener calls leave exactly one bridge registered and events are not delivered
        // twice. This also removes any other listener added to the library elsewhere.
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
        LantanoMediation.INSTANCE.init(activity, lantanoApiKey);
    }

    /**
     * Starts the LantanoMediation library in test mode
     * @param activity the activity that is initiating the library
     * @param lantanoApiKey the lantano-api-key as provided
     */
    public static void initTest(@NonNull Activity activity, @NonNull String lantanoApiKey) {
        // Test-mode init registers no listener; call setListener first to receive callbacks during
        // initialisation.
        LantanoMediation.INSTANCE.initTest(activity, lantanoApiKey);
    }

    /**
     * Starts the LantanoMediation library in test mode
     * @param activity the activity that is initiating the library
     * @param lantanoApiKey the lantano-api-key as provided
     * @param autoStart auto start flag passed to the library
     */
    public static void initTest(@NonNull Activity activity, @NonNull String lantanoApiKey, boolean autoStart) {
        LantanoMediation.INSTANCE.initTest(activity, lantanoApiKey, autoStart);
    }

    /**
     * Starts the LantanoMediation library in test mode
     * @param activity the activity that is initiating the library
     * @param lantanoApiKey the lantano-api-key as provided
     * @param autoStart auto start flag passed to the library
     * @param autoFetch If the library will auto fetch all the ads
     */
    public static void initTest(@NonNull Activity activity, @NonNull String lantanoApiKey, boolean autoStart, boolean autoFetch) {
        LantanoMediation.INSTANCE.initTest(activity, lantanoApiKey, autoStart, autoFetch);
    }

    /**
     * Shows a LantanoMediation Banner Ad
     * @param activity the activity that is initiating the show
     * @param adPlacement AdPlacement identifier
     */
    public static void showBanner(@NonNull Activity activity, @NonNull String adPlacement) {
        LantanoMediation.INSTANCE.showBanner(activity, adPlacement);
    }

    /**
     * Hides the LantanoMediation Banner Ad
     * @param activity the activity showing the banner
     */
    public static void hideBanner(@NonNull Activity activity) {
        LantanoMediation.INSTANCE.hideBanner(activity);
    }

    /**
     * Shows a LantanoMediation Interstitial Ad
     * @param activity the activity that is initiating the show
     * @param adPlacement AdPlacement identifier
     */
    public static void showInterstitial(@NonNull Activity activity, @Nullable String adPlacement) {
        LantanoMediation.INSTANCE.showInterstitial(activity, adPlacement);
    }

    /**
     * Shows a LantanoMediation Rewarded Ad
     * @param activity the activity that is initiating the show
     * @param adPlacement AdPlacement identifier
     */
    public static void showRewardedVideo(@NonNull Activity activity, @Nullable String adPlacement) {
        LantanoMediation.INSTANCE.showRewardedVideo(activity, adPlacement);
    }

    /**
     * Shows a LantanoMediation Video Ad
     * @param activity the activity that is initiating the show
     * @param adPlacement AdPlacement identifier
     */
    public static void showVideo(@NonNull Activity activity, @Nullable String adPlacement) {
        LantanoMediation.INSTANCE.showVideo(activity, adPlacement);
    }

    /**
     * Should be called when the Activity is paused
     */
    public static void pause() {
        LantanoMediation.INSTANCE.pause();
    }

    /**
     * Should be called when the Activity is resumed
     */
    public static void resume() {
        LantanoMediation.INSTANCE.resume();
    }

    /**
     * Check if an Ad is ready to be shown
     * @param mediationType AdType as defined in {@link MediationType} class
     * @return boolean that determine if an Ad is ready to be shown
     */
    public static boolean isAdTypeLoaded(int mediationType) {
        // Only the upper bound is checked, so a negative mediationType would throw
        // ArrayIndexOutOfBoundsException instead of returning false. Any value at or above the
        // number of MediationType constants returns false without querying the library.
        return mediationType < MediationType.values().length && LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.values()[mediationType]);
    }

    /**
     * Starts to load an Ad to the cache memory
     * @param activity {@link Activity}
     */
    public static void fetch(@NonNull Activity activity) {
        LantanoMediation.INSTANCE.fetch(activity);
    }

    /**
     * Starts to load an Ad to the cache memory
     * @param activity {@link Activity}
     * @param adType AdType as defined in {@link MediationType} class
     */
    public static void fetch(@NonNull Activity activity, int adType) {
        // adType is used as an index into MediationType.values() with no range check, so an
        // out-of-range or negative value throws ArrayIndexOutOfBoundsException. It must be an
        // ordinal as sent by the callbacks.
        LantanoMediation.INSTANCE.fetch(activity, MediationType.values()[adType]);
    }

    /**
     * Turn on and off library logging
     * @param enableLogging boolean that determines if the library is printing the logs in the console or not.
     */
    public static void setLogging(boolean enableLogging) {
        LantanoMediation.INSTANCE.setLogging(enableLogging);
    }

    /**
     * Sets auto fetch of ads
     * @param autoFetch boolean that determines the behaviour of the library to auto fetch new ads
     */
    public static void setAutoFetch(boolean autoFetch) {
        LantanoMediation.INSTANCE.setAutoFetch(autoFetch);
    }

    /**
     * Replaces the Unity listener and re-registers the bridge, with the same clearing of other
     * library listeners as the init overload that takes a listener. Safe to call before or after
     * init.
     */
    public static void setListener(@NonNull UnityPluginListener unityPluginListener) {
        unityPluginListenerStatic = unityPluginListener;
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
    }
}
