/*
 * Serves as the single entry point of the ad mediation layer: one enum constant owns four ad-type
 * adapters (banner, interstitial, rewarded, video) and routes each public call to the matching
 * one. Init checks its arguments, starts analytics and fetches the mediation configuration on a
 * background thread. That configuration sets up each adapter, the adapters' own init is posted to
 * the main looper, and DelegateManager is told whether init succeeded. Show, hide, fetch and
 * loaded queries pass their guard only through PreConditions.checkInitialized on the initialized
 * flag. When a show finds no ad and auto fetch is on, the adapter is asked to retry.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.mediationlayer.utils.PreConditions;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.io.IOException;

/**
 * Main Class to initialize and show ads
 */

public enum LantanoMediation {
    /**
     * The enum constant gives one shared mediation state per process, so every caller reaches the
     * same adapters and flags.
     */
    INSTANCE;

    /**
     * Sent with the appID in the configuration request and returned by getVersion.
     */
    private static final String VERSION = "v1.5.0";

    // DEFAULT VALUES
    private static final boolean DEFAULT_AUTOFETCH = true;

    /**
     * Replaced as a whole by the init thread when the request succeeds; until then it holds an
     * empty Mediations, which is what initTest passes on if called earlier, and showVideo reads
     * isMixed from it.
     */
    private Mediations remoteMediations = new Mediations();

    /**
     * Each adapter is created once with the enum and reused; setUpRemoteMediations later gives it
     * its network classes, server mediations and Rnd data.
     */
    final private BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    final private InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    final private RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    final private VideoMediationAdapter videoMediationAdapter = new VideoMediationAdapter();

    /**
     * Holds the same four objects as the fields above, so the loops in initRemoteMediations, pause
     * and resume reach exactly the adapters the typed methods use; a new adapter field must be
     * added here too.
     */
    private final MediationAdapter[] mediationAdapters = new MediationAdapter[]{
            bannerMediationAdapter,
            interstitialMediationAdapter,
            rewardedMediationAdapter,
            videoMediationAdapter};

    /**
     * Bound to the main looper so work posted from the init thread runs on the UI thread.
     */
    final private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the init thread writes it while caller threads read it; it is reset to
     * false after a failed request, so init can run again.
     */
    private volatile boolean initialized = false;

    /**
     * True while the backend request of an init is running, so that another init waits for it.
     */
    private volatile boolean initializing = false;

    // API SYSTEM
    private boolean autoFetch = DEFAULT_AUTOFETCH;

    /**
     * Init mediations reading from appID asking the server to know
     * which adNetworks are enabled for current apk
     *
     * @param activity from where is initialized
     * @param appID from Mediation Dashboard
     */
    public void init(@NonNull final Activity activity, @NonNull final String appID) {
        // The guard stops a second init both while the first request is running and after it has
        // succeeded.
        if (!initialized && !initializing) {
            // Argument and setup checks come before any state is changed.
            PreConditions.check(activity);
            PreConditions.checkAppId(appID);
            PreConditions.checkMandatoryMediation();
            // Set on the caller thread before the worker starts, so a second init arriving while
            // the request runs takes the else branch.
            initializing = true;
            // Analytics starts before the configuration request and is not undone if that request
            // fails.
            Analytics.INSTANCE.init(activity.getApplicationContext(), appID);
            // Returns at once; the rest of init happens on the worker thread.
            getRemoteMediations(activity, appID);
        } else {
            Logger.INSTANCE.D("LantanoMediation is already initialized");
        }
    }

    /**
     * Get Mediation from the server inside a Thread
     *
     * @param activity from where is called
     * @param appID from Mediation Dashboard
     */
    private void getRemoteMediations(@NonNull final Activity activity, @NonNull final String appID) {
        // A separate thread keeps the network request off the caller's thread, which is often the
        // Android main thread where network access is not allowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The configuration is stored before setUp runs, so setUp reads the fresh
                    // values; only an IOException from this block is caught.
                    remoteMediations = Request.getMediations(appID, VERSION);

                    // Adapter setUp runs here on the worker thread; only adapter init, which needs
                    // the activity, is posted to the UI thread.
                    setUpRemoteMediations();

                    // To init adapters we need to do it inside UI
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs asynchronously with the activity captured at init time, so it
                            // may still be pending when the flag below is set and listeners are
                            // notified.
                            initRemoteMediations(activity);
                        }
                    });

                    // Reached only when the request and setUp threw no IOException.
                    initialized = true;
                } catch (IOException e) {
                    // Lets a later init call try again, since the guard in init tests only
                    // initialized and initializing.
                    initialized = false;
                }
                Logger.INSTANCE.D("Init:", initialized);
                // Cleared on both paths before notifying, so a listener reacting to a failed init
                // can call init again and pass the guard.
                initializing = false;
                // Notify to delegate status
                DelegateManager.INSTANCE.notifyOnInit(initialized);
            }
        }).start();
    }

    /**
     * Init Mediation structure (@see MediationAdapter)
     */
    private void setUpRemoteMediations() {
        // Mixed mode makes the interstitial adapter use the combined inter-video classes and Rnd,
        // and showVideo then goes through the interstitial adapter.
        boolean isMixed = remoteMediations.isMixed();

        Rnd rnd = remoteMediations.getRnd();

        // Each adapter gets three inputs: candidate network classes, the server's mediation list
        // for its ad type and the Rnd data for that type.
        bannerMediationAdapter.setUp(ClazzesMediation.getBannerClazzes(),remoteMediations.getMediationBanners(), rnd.getBannerRnd());
        // For example, with isMixed true the interstitial adapter gets getInterVideoClazzes and
        // getInterVideoRnd, yet still the getMediationInterstitials list.
        interstitialMediationAdapter.setUp(
                isMixed ? ClazzesMediation.getInterVideoClazzes() : ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationInterstitials(), isMixed ? rnd.getInterVideoRnd() : rnd.getInterstitialRnd());
        rewardedMediationAdapter.setUp(ClazzesMediation.getRewardedClazzes(), remoteMediations.getMediationRewardedVideos(), rnd.getRewardedRnd());
        // The video adapter is set up in mixed mode as well; showVideo skips it then, but fetch
        // and isAdTypeLoaded for VIDEO still reach it.
        videoMediationAdapter.setUp(ClazzesMediation.getVideoClazzes(), remoteMediations.getMediationVideos(), rnd.getVideoRnd());
    }

    /**
     * Init mediation adapter initializing all Adapters
     *
     * @param activity inside UI program
     */
    private void initRemoteMediations(@NonNull final Activity activity) {
        // Adapters are initialised in array order: banner, interstitial, rewarded, video.
        for (final MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.init(activity);
    }

    // ---------------- INTERNAL ---------------------

    private void internalFetch(@NonNull final MediationAdapter mediationAdapter, @NonNull final MediationType mediationType, @NonNull final Activity activity) {
        // The type only feeds the log line; the work is the adapter's retry with the given
        // activity.
        Logger.INSTANCE.d("Fetching " + mediationType);
        mediationAdapter.retry(activity);
    }

    // ---------------- BANNER ---------------------

    public void showBanner(@NonNull final LantanoMediationBannerView lantanoMediationBannerView, @Nullable final String extra) {
        // View variant: View.post runs the block on the UI thread, and for a view not yet attached
        // it waits until attachment.
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    // Extra is normalised inside the runnable, on the UI thread.
                    final String finalExtra = PreConditions.checkExtra(extra);
                    if (!bannerMediationAdapter.show(lantanoMediationBannerView, finalExtra)) {
                        // The view's context is cast to Activity for the retry, so a banner view
                        // built from a non-Activity context throws ClassCastException on this
                        // path.
                        if (autoFetch)
                            internalFetch(bannerMediationAdapter, MediationType.BANNER, (Activity) lantanoMediationBannerView.getContext());
                    }
                }
            });
        }
    }

    /**
     * Activity variant: runOnUiThread runs the block immediately when already on the UI thread and
     * posts it otherwise.
     */
    public void showBanner(@NonNull final Activity activity, @Nullable final String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String finalExtra = PreConditions.checkExtra(extra);
                    if (!bannerMediationAdapter.show(activity, finalExtra)) {
                        if (autoFetch)
                            internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    }
                }
            });
        }
    }

    /**
     * Hiding goes through the same UI-thread path as the matching show.
     */
    public void hideBanner(@NonNull final LantanoMediationBannerView lantanoMediationBannerView) {
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(lantanoMediationBannerView);
                }
            });
        }
    }

    /**
     * Activity counterpart of the view-based hide.
     */
    public  void hideBanner(@NonNull final Activity activity) {
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(activity);
                }
            });
        }
    }

    // ---------------- INTERSTITIAL ---------------------

    public void showInterstitial(@NonNull final Activity activity, final @Nullable String extra) {
        // Unlike the banner calls, the interstitial show and its retry run on the calling thread
        // with no UI-thread hop here.
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            final String finalExtra = PreConditions.checkExtra(extra);
            if (!interstitialMediationAdapter.show(activity, finalExtra)) {
                if (autoFetch)
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
            }
        }
    }

    // ---------------- VIDEO ---------------------


    public void showVideo(@NonNull final Activity activity, final @Nullable String extra) {
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            final String finalExtra = PreConditions.checkExtra(extra);
            // In mixed mode video requests reuse the interstitial adapter, and the extra passes
            // checkExtra twice, here and again in showInterstitial.
            if(remoteMediations.isMixed()){
                showInterstitial(activity, finalExtra);
            }else{
                // A false result means no video was shown; with autoFetch on, the video adapter
                // then retries.
                if (!videoMediationAdapter.show(activity, finalExtra)) {
                    if (autoFetch)
                        internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                }
            }
        }
    }

    // ---------------- REWARDED ---------------------

    public void showRewardedVideo(@NonNull final Activity activity, final @Nullable String extra) {
        if(PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            final String finalExtra = PreConditions.checkExtra(extra);
            // Same show-then-retry pattern as interstitial, using the rewarded adapter.
            if (!rewardedMediationAdapter.show(activity, finalExtra)) {
                if (autoFetch)
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
            }
        }
    }

    // ---------------- SYSTEM ---------------------

    public void pause(){
        // Pause and resume skip the initialized check, so they reach the adapters even before
        // setUp has run.
        for (final MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.pause();
    }

    public void resume(){
        for (final MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.resume();
    }

    // ---------------- AD API ---------------------

    //GETTERS
    public boolean isAdTypeLoaded(@NonNull final MediationType mediationType) {
        // Returns false when the initialized check fails or the type matches no case.
        if(PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case BANNER:
                    return bannerMediationAdapter.isLoaded();
                case INTERSTITIAL:
                    return interstitialMediationAdapter.isLoaded();
                case VIDEO:
                    return videoMediationAdapter.isLoaded();
                case REWARDED_VIDEO:
                    return rewardedMediationAdapter.isLoaded();
                default:
                    break;

            }
        }
        return false;
    }

    /**
     * Fetches the four types in a fixed order; each inner call repeats the initialized check.
     */
    public void fetch(@NonNull final Activity activity){
        if(PreConditions.checkInitialized(initialized)) {
            fetch(activity, MediationType.BANNER);
            fetch(activity, MediationType.INTERSTITIAL);
            fetch(activity, MediationType.REWARDED_VIDEO);
            fetch(activity, MediationType.VIDEO);
        }
    }

    /**
     * Explicit fetches ignore autoFetch: once the check passes, the adapter is always asked to
     * retry.
     */
    public void fetch(@NonNull final Activity activity, @NonNull final MediationType mediationType) {
        if(PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case VIDEO:
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
                default:
                    break;
            }
        }
    }

    // ---------------- INITS FOR TEST ---------------------

    /**
     * Init without any configuration
     */
    public void initTest(@NonNull final Activity activity, @NonNull final String appID) {
        // Test entry points hand the current configuration and all four adapters to the test
        // activity view; they neither check nor change initialized.
        LantanoMediationTestActivityView.start(activity, appID, false, false, remoteMediations, bannerMediationAdapter, interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter);
    }

    /**
     * Init with Autoinit
     * @param activity invocation
     * @param appID from Mediation Dashboard
     * @param autoInit auto start flag for the test view
     */
    public void initTest(@NonNull final Activity activity, @NonNull final String appID, final boolean autoInit) {
        // Same as the plain variant with autoInit forwarded and auto fetch off for the test view.
        LantanoMediationTestActivityView.start(activity, appID, autoInit, false, remoteMediations, bannerMediationAdapter, interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter);
    }

    /**
     * Init with AutoInit or AutoFetch configuration
     * @param activity invocation
     * @param appID from Mediation Dashboard
     * @param autoInit auto start flag for the test view
     * @param autoFetch auto fetch flag for the test view
     */
    public void initTest(@NonNull final Activity activity, @NonNull final String appID, final boolean autoInit, final boolean autoFetch) {
        // The autoFetch here goes only to the test view and does not change this object's
        // autoFetch field.
        LantanoMediationTestActivityView.start(activity, appID, autoInit, autoFetch, remoteMediations, bannerMediationAdapter, interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter);
    }

    // ---------------- ATTRIBUTES ---------------------

    public void setLogging(boolean logging){
        // The switch lives in Logger, not in this class.
        Logger.INSTANCE.setLogging(logging);
    }

    /**
     * Read when a show finds no ad, so a change also affects banner runnables already queued but
     * not yet run.
     */
    public void setAutoFetch(boolean autoFetch) {
        this.autoFetch = autoFetch;
    }

    @NonNull
    public String getVersion() {
        return VERSION;
    }

    public boolean isInitialized() {
        // True only after the configuration request succeeded; posted adapter init may still be
        // pending.
        return initialized;
    }
    public void addListener(@NonNull final LantanoMediationListener lantanoMediationListener){
        // Listeners live in DelegateManager, which also receives the init result from the worker
        // thread.
        DelegateManager.INSTANCE.addListener(lantanoMediationListener);
    }

    public void removeListener(@NonNull final LantanoMediationListener lantanoMediationListener){
        DelegateManager.INSTANCE.removeListener(lantanoMediationListener);
    }

    public void clearListener(){
        DelegateManager.INSTANCE.clearListener();
    }
}
