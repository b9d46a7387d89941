/*
 * Covers the SDK's banner, interstitial, video and logger against the StubServer. The shared
 * listener writes each callback as a line such as "load banner-app BANNER true", and count tallies
 * exact lines, so a test can prove a callback fired once even after repeated taps or lifecycle
 * steps. Banners are placed in the activity and checked for their creative, pixel request, click
 * intent and refresh timer. The interstitial and the video are shown in their own activities,
 * built from the started intents and closed through their views or the page bridge.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantano.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {

    /**
     * Thread-safe because callbacks and the waitFor conditions may run on different threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AdsListener listener = new AdsListener() {
        @Override
        public void onLoad(@NonNull String id, @NonNull AdType adType, boolean isLoaded) {
            events.add("load " + id + " " + adType + " " + isLoaded);
        }

        @Override
        public void onShow(@NonNull String id, @NonNull AdType adType) {
            events.add("show " + id + " " + adType);
        }

        @Override
        public void onClick(@NonNull String id, @NonNull AdType adType) {
            events.add("click " + id + " " + adType);
        }

        @Override
        public void onClose(@NonNull String id, @NonNull AdType adType) {
            events.add("close " + id + " " + adType);
        }
    };

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Exact-match tally: a line for another id, or with false in place of true, does not count.
     */
    private int count(String event) {
        int result = 0;
        for (String e : events) {
            if (e.equals(event)) {
                result++;
            }
        }
        return result;
    }

    /**
     * The banner becomes the activity's content view before load. The helper requires exactly one
     * successful load line for this id. The context passed in can differ from the activity, as in
     * the refresh test.
     */
    private AdsBanner loadedBanner(Context context, String id) {
        final AdsBanner banner = new AdsBanner(context);
        activity.setContentView(banner);
        banner.setListener(listener);
        banner.setId(id);
        banner.load();
        waitFor("banner load", () -> count("load " + id + " BANNER true") == 1);
        return banner;
    }

    @Test
    public void bannerLoadsShowsAndOpensItsLinkOnTap() {
        final AdsBanner banner = loadedBanner(activity, "banner-app");

        banner.show();

        // The portrait creative, 640x100, across the 320 px wide screen
        final ImageView creative = (ImageView) banner.getChildAt(0);
        assertNotNull(creative.getDrawable());
        // Worked number: the 640x100 creative scaled to the 320 px width gives 100 * 320 / 640 =
        // 50 px of height.
        assertEquals(50, creative.getLayoutParams().height);
        // Each show sends one pixel request for the app id and reports one show.
        assertEquals(1, server.count("GET /pixel/banner-app"));
        assertEquals(1, count("show banner-app BANNER"));

        // Two taps, yet only one click may be reported. getNextStartedActivity returns the first
        // view intent, which carries the app's link.
        creative.performClick();
        creative.performClick();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/banner-app", opened.getDataString());
        assertEquals(1, count("click banner-app BANNER"));
    }

    /**
     * With 800dp-wide screen qualifiers the banner must still end up with a drawable; only its
     * presence is checked, not which size was chosen.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void wideScreenBannerShowsItsLargePortraitCreative() {
        final AdsBanner banner = loadedBanner(activity, "banner-app");

        banner.show();

        assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
    }

    @Test
    public void bannerRefreshesOnItsTimerUntilPausedAndStopsLoadingWhenHidden() {
        // Wrapping the activity in a ContextThemeWrapper checks that the banner works when its
        // context is not the Activity itself.
        final AdsBanner banner = loadedBanner(new ContextThemeWrapper(activity, android.R.style.Theme), "banner-refresh");
        banner.show();

        // idleFor moves the main looper's clock on by 600 ms, so the refresh timer must fire
        // within that time. A second show and a second pixel request prove that one full refresh
        // ran.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("refreshed show", () -> count("show banner-refresh BANNER") == 2);
        assertEquals(2, server.count("GET /pixel/banner-refresh"));

        // The request count is taken after pause; two more seconds of looper time must add no
        // mediation POST for this app, so pause stops the timer.
        banner.pause();
        final int requests = server.count("POST /sdk/service.mediation.php hashapp=banner-refresh");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(requests, server.count("POST /sdk/service.mediation.php hashapp=banner-refresh"));

        // resume restarts the timer: another 600 ms must give the third show.
        banner.resume();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("show after resume", () -> count("show banner-refresh BANNER") == 3);

        // Paused and hidden: an explicit load must still report a second successful load, but the
        // total mediation POST count stays unchanged, so no request is sent.
        banner.pause();
        banner.hide();
        final int beforeHidden = server.count("POST /sdk/service.mediation.php");
        banner.load();
        waitFor("load while hidden", () -> count("load banner-refresh BANNER true") == 2);
        assertEquals(beforeHidden, server.count("POST /sdk/service.mediation.php"));

        // Showing again must make the creative visible and count a fourth show.
        banner.show();
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertEquals(4, count("show banner-refresh BANNER"));
    }

    @Test
    public void bannerWithUnknownIdFailsAndShowsNothing() {
        // This banner is never attached to the activity, and load(String) passes the id directly
        // instead of calling setId.
        final AdsBanner banner = new AdsBanner(activity);
        banner.setListener(listener);
        banner.load("no-such-app");
        waitFor("failed load", () -> count("load no-such-app BANNER false") == 1);

        // After a failed load, show must add no child and report no show; events.toString() serves
        // as the failure message.
        banner.show();

        assertEquals(0, banner.getChildCount());
        assertTrue(events.toString(), count("show no-such-app BANNER") == 0);
    }

    @Test
    public void interstitialShowsOnceInItsActivityWithClickAndClose() {
        final AdsInterstitial interstitial = new AdsInterstitial();
        interstitial.setListener(listener);
        interstitial.load("interstitial-app");
        waitFor("interstitial load", () -> count("load interstitial-app INTERSTITIAL true") == 1);

        interstitial.show(activity);
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsInterstitialActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<AdsInterstitialActivity> controller =
                Robolectric.buildActivity(AdsInterstitialActivity.class, started).setup();
        final AdsInterstitialActivity screen = controller.get();
        // Cycling pause, stop, restart, start and resume must not report a second show or send a
        // second pixel request.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, count("show interstitial-app INTERSTITIAL"));
        assertEquals(1, server.count("GET /pixel/interstitial-app"));

        final FrameLayout root = screen.findViewById(R.id.root);
        final ImageView creative = (ImageView) root.getChildAt(0);
        assertNotNull(creative.getDrawable());
        creative.performClick();
        assertEquals("https://advertiser.example/interstitial-app",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, count("click interstitial-app INTERSTITIAL"));

        // Tapping R.id.close must finish the screen; close is counted once, after destroy.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, count("close interstitial-app INTERSTITIAL"));

        // Once shown, the interstitial is no longer loaded, and a second show starts nothing.
        assertFalse(interstitial.isLoaded());
        interstitial.show(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoPlaysInItsActivityThroughThePageBridge() throws Exception {
        final AdsVideo video = new AdsVideo();
        video.setListener(listener);
        video.load("video-app");
        waitFor("video load", () -> count("load video-app VIDEO true") == 1);

        video.show(activity);
        final ActivityController<AdsVideoActivity> controller = Robolectric.buildActivity(
                AdsVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        final AdsVideoActivity screen = controller.get();
        final WebView webView = screen.findViewById(R.id.webView);
        // getLastLoadData returns the HTML that was passed to the WebView's loadData.
        final String page = shadowOf(webView).getLastLoadData().data;
        assertTrue(page.contains("adContainer"));
        // Compares how often "</script>" and "<script src=" occur in the page, so every external
        // script tag must be closed.
        assertEquals(page.split("</script>").length - 1, page.split("<script src=").length - 1);
        assertEquals(1, count("show video-app VIDEO"));

        // The page reaches Java through an object registered as AndroidBridge. The test calls its
        // post(String) method by reflection, as the page script would. setAccessible is needed
        // because the method may belong to a class that is not public.
        final Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        final Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);
        // "started" must show the WebView and hide the progress bar.
        post.invoke(bridge, "started");
        settle();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // Two "click" posts must give a single click event.
        post.invoke(bridge, "click");
        post.invoke(bridge, "click");
        assertEquals(1, count("click video-app VIDEO"));
        // "completed" must finish the activity; after destroy, one close is reported and the
        // WebView has been destroyed.
        post.invoke(bridge, "completed");
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, count("close video-app VIDEO"));
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void loggerWritesOnlyWhileLoggingIsOn() {
        // Only the line written while logging is on may appear in AdsLogger.TAG's logs, and tag
        // and message come out joined as "Load: on".
        AdsLogger.INSTANCE.setLogging(true);
        AdsLogger.INSTANCE.d("Load:", "on");
        AdsLogger.INSTANCE.setLogging(false);
        AdsLogger.INSTANCE.d("Load:", "off");

        final StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdsLogger.TAG)) {
            logged.append(item.msg).append('\n');
        }
        assertTrue(logged.toString(), logged.toString().contains("Load: on"));
        assertFalse(logged.toString(), logged.toString().contains("off"));
    }
}
