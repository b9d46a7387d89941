/*
 * Exercises the LantanoMediation singleton against StubServer for the house-app backend app:
 * banners on an activity or in a banner view, interstitials, videos, errors when nothing is
 * loaded, auto-fetch, explicit fetch, logging, listener removal and analytics posts. The singleton
 * is initialised only once per class. The first setUp keeps the callbacks up to the three format
 * loads in initEvents, and every test then starts with auto-fetch on and an empty events list.
 * Loaded state carries over between tests, so several tests wait for a format to load again before
 * they end, leaving it ready for the next test.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.mediationlayer.utils.logger.Logger;
import com.lantano.mediationlayer.utils.logger.LoggerDelegate;
import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation layer on an app whose waterfalls use the house networks 1010 and 1011.
 */
@RunWith(RobolectricTestRunner.class)
public class LantanoMediationTest {

    /**
     * Static so that one recorder stays registered with the singleton across all tests; it is
     * added only on the first setUp.
     */
    private static final MediationEvents events = new MediationEvents();
    /**
     * Null until the first setUp has finished init; it holds a copy of the init callbacks because
     * events.lines is cleared before each test.
     */
    private static List<String> initEvents;

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The singleton outlives each test instance, so init runs once; later setUps only reset
        // auto-fetch and the event list.
        if (initEvents == null) {
            LantanoMediation.INSTANCE.addListener(events);
            LantanoMediation.INSTANCE.init(activity, "house-app");
            // Waiting for all three loads means every format is ready before any test shows an ad.
            waitFor("init", () -> events.lines.contains("load BANNER")
                    && events.lines.contains("load INTERSTITIAL") && events.lines.contains("load VIDEO"));
            initEvents = new ArrayList<>(events.lines);
        }
        // Reset each time so that a test that turned auto-fetch off, even one that failed midway,
        // does not change the next test's behaviour.
        LantanoMediation.INSTANCE.setAutoFetch(true);
        // Cleared after init so each test's counts see only that test's callbacks.
        events.lines.clear();
    }

    @Test
    public void initLoadsEachConfiguredFormat() {
        // Init reports its result before any format loads, so it is the first line recorded.
        assertEquals("init true", initEvents.get(0));
        assertTrue(LantanoMediation.INSTANCE.isInitialized());
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
        // Rewarded video never loads for house-app.
        // nothingLoadedGivesAnErrorAndAutoFetchLoadsAgain and removedListenerGetsNoMoreEvents rely
        // on this for their no-ads error.
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
    }

    @Test
    public void bannerShowsAtItsPositionOnTheActivityAndHides() {
        LantanoMediation.INSTANCE.showBanner(activity, "menu");
        // The show is not complete when showBanner returns, so settle runs before the view tree is
        // read.
        settle();

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view is added as the last child of the activity's content frame, so it is
        // found by that index.
        final LantanoMediationBannerView bannerView = (LantanoMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        // The banner's position is applied as gravity on its FrameLayout params inside the content
        // frame.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bannerView.getLayoutParams()).gravity);
        assertEquals(1, events.count("show BANNER Lantano Cross"));
        // The show info carries the banner's size; the recorder keeps the last info it received.
        assertTrue(events.lastInfo.getInfo().containsKey("width"));
        assertTrue(events.lastInfo.getInfo().containsKey("height"));

        final AdsBanner ad = (AdsBanner) bannerView.getChildAt(0);
        // The ad's first child is its creative. Tapping it must open an ACTION_VIEW intent and
        // report one click.
        ad.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, events.count("click BANNER Lantano Cross"));

        LantanoMediation.INSTANCE.hideBanner(activity);
        settle();
        // An index of -1 means hideBanner removed the banner view from the content frame.
        assertEquals(-1, content.indexOfChild(bannerView));
    }

    @Test
    public void bannerShowsInABannerViewAndHides() {
        final LantanoMediationBannerView bannerView = new LantanoMediationBannerView(activity);
        // Here the caller owns the banner view: showBanner fills it with an AdsBanner, and
        // hideBanner must leave it empty.
        activity.setContentView(bannerView);

        LantanoMediation.INSTANCE.showBanner(bannerView, "menu");
        settle();
        assertTrue(bannerView.getChildAt(0) instanceof AdsBanner);
        assertEquals(1, events.count("show BANNER Lantano Cross"));

        LantanoMediation.INSTANCE.hideBanner(bannerView);
        settle();
        assertEquals(0, bannerView.getChildCount());
    }

    @Test
    public void pauseStopsTheBannerRefreshAndResumeRestartsIt() {
        LantanoMediation.INSTANCE.showBanner(activity, "");
        settle();
        LantanoMediation.INSTANCE.pause();
        // Requests are counted after pause, so a request already sent before pausing is not
        // mistaken for a refresh.
        final int requests = server.count("hashapp=cross-banner");
        // Two simulated seconds pass on the main looper; with refresh stopped, no new request for
        // cross-banner may reach the server.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(requests, server.count("hashapp=cross-banner"));

        LantanoMediation.INSTANCE.resume();
        // Simulated time is advanced first, then waitFor polls, because the new request reaches
        // the server asynchronously.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("refresh", () -> server.count("hashapp=cross-banner") > requests);
        // Hiding ends this banner so its refreshes cannot add to request counts in later tests.
        LantanoMediation.INSTANCE.hideBanner(activity);
        settle();
    }

    @Test
    public void interstitialShowsAfterTheFailedNetworkWithClickAndCloseThenReloads() {
        // showInterstitial only starts the AdsInterstitialActivity intent; the show callback fires
        // once that activity is built and set up.
        LantanoMediation.INSTANCE.showInterstitial(activity, "level");
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsInterstitialActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<AdsInterstitialActivity> controller =
                Robolectric.buildActivity(AdsInterstitialActivity.class, started).setup();
        assertEquals(1, events.count("show INTERSTITIAL Lantano Cross"));

        final ViewGroup root = controller.get().findViewById(com.lantano.adsmobusi2.R.id.root);
        // The first child of the root layout is the creative; tapping it reports one click.
        root.getChildAt(0).performClick();
        assertEquals(1, events.count("click INTERSTITIAL Lantano Cross"));

        controller.get().findViewById(com.lantano.adsmobusi2.R.id.close).performClick();
        // Closing the ad and taking the activity through destroy ends the show. With auto-fetch
        // on, the interstitial must then load again, which also leaves it loaded for later tests.
        controller.pause().stop().destroy();
        waitFor("reload", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }

    @Test
    public void videoShowsInTheVideoActivity() {
        LantanoMediation.INSTANCE.showVideo(activity, "");
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsVideoActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AdsVideoActivity.class, started).setup();
        // The video slot is filled by Lantano Custom, not by the Lantano Cross network that serves
        // banners and interstitials.
        assertEquals(1, events.count("show VIDEO Lantano Custom"));
    }

    @Test
    public void nothingLoadedGivesAnErrorAndAutoFetchLoadsAgain() {
        // With no rewarded video loaded, the show fails at once with an error and starts no
        // activity.
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "");
        assertEquals(1, events.count("error No ads available REWARDED_VIDEO"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Showing the loaded interstitial uses it up, so the next two shows find the format
        // unloaded.
        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        Robolectric.buildActivity(AdsInterstitialActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        final int requests = server.count("hashapp=missing-interstitial");

        // With auto-fetch off, a show of an unloaded format reports the error but must send no new
        // request for missing-interstitial.
        LantanoMediation.INSTANCE.setAutoFetch(false);
        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        settle();
        assertEquals(1, events.count("error No ads available INTERSTITIAL"));
        assertEquals(requests, server.count("hashapp=missing-interstitial"));

        // With auto-fetch back on, the same failed show must trigger exactly one new request, and
        // the interstitial then loads again.
        LantanoMediation.INSTANCE.setAutoFetch(true);
        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        waitFor("fetch", () -> server.count("hashapp=missing-interstitial") == requests + 1);
        waitFor("reload", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }

    @Test
    public void fetchRetriesTheFormatsNotLoaded() {
        final int requests = server.count("hashapp=missing-interstitial");
        // Fetching only the banner must not touch the interstitial waterfall, so its request count
        // stays the same.
        LantanoMediation.INSTANCE.fetch(activity, MediationType.BANNER);
        settle();
        assertEquals(requests, server.count("hashapp=missing-interstitial"));

        // A fetch with no type, like the interstitial fetch after it, must add exactly one
        // missing-interstitial request each time.
        LantanoMediation.INSTANCE.fetch(activity);
        waitFor("fetch", () -> server.count("hashapp=missing-interstitial") == requests + 1);
        LantanoMediation.INSTANCE.fetch(activity, MediationType.INTERSTITIAL);
        waitFor("fetch", () -> server.count("hashapp=missing-interstitial") == requests + 2);
    }

    @Test
    public void loggingReachesTheLoggerListenerOnlyWhileOn() {
        final List<String> logged = new CopyOnWriteArrayList<>();
        Logger.INSTANCE.setListener(new LoggerDelegate() {
            @Override
            public void d(String message) {
                logged.add(message);
            }
        });
        // Logging is on only around the video fetch, so the listener must see that fetch's message
        // and not the banner's.
        LantanoMediation.INSTANCE.setLogging(true);
        LantanoMediation.INSTANCE.fetch(activity, MediationType.VIDEO);
        LantanoMediation.INSTANCE.setLogging(false);
        LantanoMediation.INSTANCE.fetch(activity, MediationType.BANNER);
        // Logger is a singleton shared with later tests, so its listener is cleared here.
        Logger.INSTANCE.clearListener();

        assertTrue(logged.toString(), logged.contains("Fetching VIDEO"));
        assertFalse(logged.toString(), logged.contains("Fetching BANNER"));
    }

    @Test
    public void removedListenerGetsNoMoreEvents() {
        final MediationEvents removed = new MediationEvents();
        // The removed recorder must see exactly the first error, while the class-wide recorder,
        // still registered, sees both.
        LantanoMediation.INSTANCE.addListener(removed);
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "");
        LantanoMediation.INSTANCE.removeListener(removed);
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "");

        assertEquals(1, removed.lines.size());
        assertEquals(2, events.count("error No ads available REWARDED_VIDEO"));
    }

    @Test
    public void analyticsPostsLoadShowAndClickEvents() {
        LantanoMediation.INSTANCE.showBanner(activity, "");
        settle();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final AdsBanner ad = (AdsBanner) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ad.getChildAt(0).performClick();
        LantanoMediation.INSTANCE.hideBanner(activity);

        // Banner posts are matched on this body prefix followed by an event code. The trailing
        // ampersand keeps event=1 from also matching, for example, event=10.
        final String banner = "POST /app-event/house-app so=ANDROID&type=1&provider=1010&event=";
        // Posts reach the server asynchronously, so the test polls until all three banner events
        // have arrived.
        waitFor("analytics", () -> server.count(banner + "1&") > 0 && server.count(banner + "4&") > 0
                && server.count(banner + "5&") > 0);
        // There is no wait here: by the time every banner post has arrived, this post must already
        // be on the server.
        assertTrue(server.count("POST /app-event/house-app so=ANDROID&type=2&provider=1011&event=2&") > 0);
    }
}
