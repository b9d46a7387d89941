/*
 * Runs the mediation test screen's state and actions. setUp stores the app id, the auto flags, the
 * backend answer and four format adapters in static fields before the screen opens. start binds
 * the activity, registers a mediation listener and a log delegate, then inits or fetches; stop
 * undoes all three. Each refresh rebuilds one row per network id from class lookups, the answer
 * and the adapters, then hands the rows to the view. Listener callbacks reach refresh through the
 * activity's UI thread.
 */
package com.lantano.mediationlayer.test.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.MediationNameInterpreter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.base.BasePresenter;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.test.models.ItemTestBuilder;
import com.lantano.mediationlayer.test.views.LantanoMediationTestView;
import com.lantano.mediationlayer.utils.ReflectionUtils;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.lantano.mediationlayer.utils.logger.LoggerDelegate;

import java.util.ArrayList;
import java.util.List;

import static com.lantano.mediationlayer.mediation.base.ClazzesMediation.*;

/**
 * Drives the mediation test screen: one row per network, Init and Fetch, a show per format and
 * the log console.
 */
public class LantanoMediationTestPresenter extends BasePresenter<LantanoMediationTestView> {

    /**
     * Network ids run from 1001 to 1011; these arrays are indexed by id - 1001. The house networks
     * 1001, 1010 and 1011 share one package.
     */
    private static final int FIRST_NAME = 1001;
    /**
     * Entry i belongs to id FIRST_NAME + i, so both arrays must keep equal length and id order.
     * Their length sets how many rows refresh builds.
     */
    private static final String[] MAIN_CLAZZES = {MAIN_LANTANO, MAIN_ADMOB, MAIN_ADCOLONY,
            MAIN_UNITYADS, MAIN_VUNGLE, MAIN_KIIP, MAIN_CHARTBOOST, MAIN_APPLOVIN, MAIN_FACEBOOK,
            MAIN_LANTANO, MAIN_LANTANO};
    private static final String[] VERSION_CLAZZES = {VERSION_LANTANO, VERSION_ADMOB,
            VERSION_ADCOLONY, VERSION_UNITYADS, VERSION_VUNGLE, VERSION_KIIP, VERSION_CHARTBOOST,
            VERSION_APPLOVIN, VERSION_FACEBOOK, VERSION_LANTANO, VERSION_LANTANO};

    /**
     * Handed over by setUp before the screen starts; one test screen is open at a time.
     */
    private static String appId;
    /**
     * Static, so values set before startActivity reach the presenter of the new screen. A later
     * setUp replaces them for any screen still open.
     */
    private static boolean autoInit;
    private static boolean autoFetch;
    private static Mediations mediations;
    private static BannerMediationAdapter bannerAdapter;
    private static InterstitialMediationAdapter interstitialAdapter;
    private static VideoMediationAdapter videoAdapter;
    private static RewardedMediationAdapter rewardedAdapter;

    /**
     * Holds the rows last handed to the view. show looks up a row's network id here by position.
     */
    private final List<ItemTest> items = new ArrayList<>();

    /**
     * Null before start and after stop. Every action checks it and does nothing while it is null.
     */
    @Nullable
    private Activity activity;

    /**
     * Callbacks may come from other threads, so each one refreshes through refreshOnUiThread. A
     * successful init with autoFetch set fetches before that refresh is queued; a failed init only
     * refreshes.
     */
    private final LantanoMediationListener listener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean status) {
            if (status && autoFetch) {
                fetch();
            }
            refreshOnUiThread();
        }

        @Override
        public void onMediationTypeLoad(@NonNull MediationType mediationType) {
            refreshOnUiThread();
        }

        @Override
        public void onClose(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra) {
            refreshOnUiThread();
        }
    };

    /**
     * String.valueOf turns a null message into the text null, which meets showLog's non-null
     * parameter.
     */
    private final LoggerDelegate loggerDelegate = new LoggerDelegate() {
        @Override
        public void d(@Nullable String message) {
            getView().showLog(String.valueOf(message));
        }
    };

    /**
     * Must run before start, because refresh, show and hasDashboardInfo read these statics without
     * null checks.
     */
    public static void setUp(@NonNull String appIdV, boolean autoInitV, boolean autoFetchV,
                             @NonNull Mediations mediationsV,
                             @NonNull BannerMediationAdapter bannerAdapterV,
                             @NonNull InterstitialMediationAdapter interstitialAdapterV,
                             @NonNull VideoMediationAdapter videoAdapterV,
                             @NonNull RewardedMediationAdapter rewardedAdapterV) {
        appId = appIdV;
        autoInit = autoInitV;
        autoFetch = autoFetchV;
        mediations = mediationsV;
        bannerAdapter = bannerAdapterV;
        interstitialAdapter = interstitialAdapterV;
        videoAdapter = videoAdapterV;
        rewardedAdapter = rewardedAdapterV;
    }

    /**
     * Starts listening to the mediation layer and its log, and inits or fetches as set up.
     */
    public void start(@NonNull Activity activity) {
        this.activity = activity;
        // Registered before init below, so the onInit of this start's own init is not missed.
        LantanoMediation.INSTANCE.addListener(listener);
        Logger.INSTANCE.setListener(loggerDelegate);
        // Rows appear before any callback arrives. The next step inits only if the layer is not
        // yet initialised and autoInit is set, or fetches only if it is already initialised and
        // autoFetch is set. After a fresh init, the fetch comes from onInit.
        refresh();

        if (!LantanoMediation.INSTANCE.isInitialized()) {
            if (autoInit) {
                init();
            }
        } else if (autoFetch) {
            fetch();
        }
    }

    public void stop() {
        LantanoMediation.INSTANCE.removeListener(listener);
        Logger.INSTANCE.clearListener();
        // Cleared last, so refreshes still queued on the UI thread read null and return without
        // touching the view.
        activity = null;
    }

    public void init() {
        if (activity != null) {
            LantanoMediation.INSTANCE.init(activity, appId);
        }
    }

    public void fetch() {
        if (activity != null) {
            LantanoMediation.INSTANCE.fetch(activity);
        }
    }

    /**
     * Shows the ad of a row's network in one format on this screen.
     *
     * @param position row
     * @param type     one of the ItemTestAdapter.TYPE_ codes
     */
    public void show(int position, int type) {
        if (activity == null) {
            return;
        }
        // position indexes the rows last built; an out-of-range position throws from List.get. An
        // unknown type code shows nothing but still refreshes.
        final int name = items.get(position).getName();
        switch (type) {
            case ItemTestAdapter.TYPE_BANNER:
                show(bannerAdapter, name);
                break;
            case ItemTestAdapter.TYPE_INTERSTITIAL:
                show(interstitialAdapter, name);
                break;
            case ItemTestAdapter.TYPE_VIDEO:
                show(videoAdapter, name);
                break;
            case ItemTestAdapter.TYPE_REWARDED:
                show(rewardedAdapter, name);
                break;
            default:
                break;
        }
        // Rebuilds the rows so the loaded flags are read again after the show attempt.
        refresh();
    }

    /**
     * Tries the adapter's items in order and stops at the first one with this network id whose
     * show returns true. If none does, nothing happens.
     */
    private <M extends Mediation> void show(@NonNull MediationAdapter<M> adapter, int name) {
        for (M mediation : adapter.getItems()) {
            if (mediation.getName() == name && mediation.show(activity, "")) {
                return;
            }
        }
    }

    private void refresh() {
        final Activity context = activity;
        if (context == null) {
            return;
        }
        final List<ItemTest> rows = new ArrayList<>();
        // For example, i = 2 gives id 1003, whose version and availability come from
        // VERSION_CLAZZES[2] and MAIN_CLAZZES[2].
        for (int i = 0; i < MAIN_CLAZZES.length; i++) {
            final int name = FIRST_NAME + i;
            rows.add(new ItemTestBuilder()
                    .setName(name)
                    .setHumanReadableName(MediationNameInterpreter.convertMediationIntToStringName(name))
                    .setVersion(ReflectionUtils.getVersionMethodFromClass(VERSION_CLAZZES[i], context))
                    .setAvailable(ReflectionUtils.checkForClass(MAIN_CLAZZES[i]))
                    .setHasDashboardInfo(hasDashboardInfo(name))
                    .setHasBanner(bannerAdapter.contains(name))
                    .setHasInterstitial(interstitialAdapter.contains(name))
                    .setHasVideo(videoAdapter.contains(name))
                    .setHasRewarded(rewardedAdapter.contains(name))
                    .setLoadedBanner(bannerAdapter.isLoaded(name))
                    .setLoadedInterstitial(interstitialAdapter.isLoaded(name))
                    .setLoadedVideo(videoAdapter.isLoaded(name))
                    .setLoadedRewarded(rewardedAdapter.isLoaded(name))
                    .createItemTest());
        }
        // items is replaced only after every row is built, and the view gets the same row list
        // that show will index.
        items.clear();
        items.addAll(rows);
        getView().showItems(rows);
    }

    private void refreshOnUiThread() {
        final Activity context = activity;
        if (context != null) {
            // refresh touches the view and the adapters, so it is posted to the UI thread. No post
            // is made once stop has cleared the activity.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * True when any of the four format lists in the answer holds a Config with this id. The mixed
     * flag and the shuffle chances are not read. All lists are copied into one on each call.
     */
    private boolean hasDashboardInfo(int name) {
        final List<Config> configs = new ArrayList<>();
        configs.addAll(mediations.getMediationBanners());
        configs.addAll(mediations.getMediationInterstitials());
        configs.addAll(mediations.getMediationVideos());
        configs.addAll(mediations.getMediationRewardedVideos());
        for (Config config : configs) {
            if (config.getName() == name) {
                return true;
            }
        }
        return false;
    }
}
