/*
 * Robolectric tests for LantanoAd run against a StubServer that serves ad zones and counts
 * requests. Each test loads a zone with a listener that records every callback as a line of text,
 * then waits for the lines, request counts or views it expects. Banner tests inspect the ad view's
 * children. Interstitial tests build the started LantanoAdActivity from its recorded intent.
 * Timeouts are driven by idling the main looper for set spans.
 */
package com.lantano.adsmobusi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LantanoAdTest {

    /**
     * The test thread reads this list while callbacks may add to it, which is why a copy-on-write
     * list is used.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each line names the callback and, where given, the ad type and zone id. onAdError records
     * only the type.
     */
    final LantanoAdListener listener = new LantanoAdListener() {
        @Override
        public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId) {
            events.add("loaded " + lantanoAdType + " " + zoneId);
        }

        @Override
        public void onAdReceiveFailed(@NonNull String zoneId) {
            events.add("failed " + zoneId);
        }

        @Override
        public void onAdBannerShowed() {
            events.add("banner showed");
        }

        @Override
        public void onAdBannerClosed() {
            events.add("banner closed");
        }

        @Override
        public void onAdBannerClicked() {
            events.add("banner clicked");
        }

        @Override
        public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen clicked " + lantanoAdType);
        }

        @Override
        public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen closed " + lantanoAdType);
        }

        @Override
        public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen opened " + lantanoAdType);
        }

        @Override
        public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId) {
            events.add("error " + lantanoAdType);
        }
    };

    StubServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // windowFocusChanged(true) gives the activity window focus, as a visible screen has.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        // Granted at install, as the manifest asks
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Puts the ad in the layout, loads the zone and waits for it to show. The first recorded event
     * must be this zone's load, so no failure came first.
     */
    private LantanoAd loadedBanner(String zone) {
        final LantanoAd ad = new LantanoAd(activity);
        activity.setContentView(ad);
        ad.load(zone, listener);
        // As an activity does from onResume, before the answer has come
        ad.resume();
        waitFor("banner shown", () -> events.contains("banner showed"));
        assertEquals("loaded BANNER " + zone, events.get(0));
        return ad;
    }

    @Test
    public void imageBannerShowsSendsItsPixelAndOpensItsLink() {
        final LantanoAd ad = loadedBanner("banner-zone");
        final ImageView image = (ImageView) ad.getChildAt(0);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        waitFor("pixel", () -> server.count("GET /pixel/v1-banner") == 1);
        // settle lets late requests arrive, so the counts below would catch a repeat load or a
        // second show.
        settle();
        assertEquals(1, server.count("GET /sdk/ads?zone=banner-zone"));
        assertEquals(1, events.stream().filter("banner showed"::equals).count());

        // A click must start a VIEW intent with the ad's target and report a banner click.
        image.performClick();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/v1-banner", opened.getDataString());
        assertTrue(events.contains("banner clicked"));
    }

    @Test
    public void gifBannerPlaysInItsGifView() {
        final LantanoAd ad = loadedBanner("gif-zone");
        // Child 1 holds the GIF view and child 0 the image view; a GIF zone shows only the GIF
        // view.
        assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
        assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
    }

    @Test
    public void nativeBannerShowsTitleDescriptionAndPlaceholders() {
        final LantanoAd ad = loadedBanner("native-zone");
        // Child 2 holds the native layout. Its child 1 joins title and description with a newline,
        // and its child 2 must get an image.
        final LinearLayout nativeLayout = (LinearLayout) ad.getChildAt(2);
        assertEquals(View.VISIBLE, nativeLayout.getVisibility());
        assertEquals("Stand-in app\nA native ad of the stand-in", ((TextView) nativeLayout.getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) nativeLayout.getChildAt(2)).getDrawable());
    }

    @Test
    public void unknownZoneFailsAndAnEmptyZoneOrMissingPermissionIsRefused() {
        final LantanoAd ad = new LantanoAd(activity);
        // An unknown zone is reported through onAdReceiveFailed rather than by throwing.
        ad.load("no-such-zone", listener);
        waitFor("failure", () -> events.contains("failed no-such-zone"));
        try {
            ad.load(" ");
            fail("an empty zone id is refused");
        } catch (LantanoRuntimeException expected) {
            // refused
        }
        // With this permission denied, the constructor itself throws.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            new LantanoAd(activity);
            fail("a missing permission is refused");
        } catch (LantanoRuntimeException expected) {
            // refused
        }
    }

    @Test
    public void automaticBannerSlidesInLeavesAfterItsTimeoutReturnsAndCloses() {
        // The ad is not added to the layout, because an automatic banner attaches its own slide
        // view as the last child of the activity content.
        final LantanoAd ad = new LantanoAd(activity);
        ad.load("auto-banner-zone", listener);
        waitFor("banner shown", () -> events.contains("banner showed"));
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ViewGroup slide = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) slide.getLayoutParams()).gravity);
        waitFor("pixel", () -> server.count("GET /pixel/v1-auto") == 1);

        // Idling 3.5 seconds of main-looper time runs past the shown banner's timeout, after which
        // the slide view leaves its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        waitFor("slid out", () -> slide.getParent() == null);
        // A further second of idle lets the reload go out, so the zone must then have been
        // requested twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("reloaded", () -> server.count("GET /sdk/ads?zone=auto-banner-zone") == 2);
        // Its repeat time runs from when the new images came
        waitFor("back", () -> {
            // Advances the looper in half-second steps inside the wait until the banner has shown
            // a second time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return events.stream().filter("banner showed"::equals).count() == 2;
        });

        final ViewGroup again = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The slide view's last child is taken as its close control. Clicking it reports banner
        // closed, and a second of idle lets the view leave the content.
        again.getChildAt(again.getChildCount() - 1).performClick();
        assertTrue(events.contains("banner closed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("closed", () -> again.getParent() == null);
    }

    /**
     * Accepts either an INTERSTITIAL or a VIDEO load event. Robolectric does not start activities,
     * so the LantanoAdActivity is built from the intent the shadow recorded. Opening it must
     * report screen opened INTERSTITIAL, even for a video zone.
     */
    private ActivityController<LantanoAdActivity> showInterstitial(String zone) {
        final LantanoAd ad = new LantanoAd(activity);
        ad.load(zone, listener);
        waitFor("loaded", () -> events.contains("loaded INTERSTITIAL " + zone) || events.contains("loaded VIDEO " + zone));
        ad.showInterstitial();
        waitFor("started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LantanoAdActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<LantanoAdActivity> controller = Robolectric.buildActivity(LantanoAdActivity.class, started).setup();
        assertTrue(events.contains("screen opened INTERSTITIAL"));
        return controller;
    }

    @Test
    public void interstitialShowsItsImageWithADelayedCloseButtonAndTimesOut() {
        final ActivityController<LantanoAdActivity> controller = showInterstitial("interstitial-zone");
        final ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        final ImageView image = (ImageView) layout.getChildAt(0);
        final View close = layout.getChildAt(layout.getChildCount() - 1);
        assertNotNull(image.getDrawable());
        waitFor("pixel", () -> server.count("GET /pixel/v1-interstitial") == 1);
        // The close control starts hidden and must become visible once its delay passes.
        assertEquals(View.GONE, close.getVisibility());
        waitFor("close button", () -> close.getVisibility() == View.VISIBLE);

        // Clicking the image must start the ad's target from the ad activity and report a screen
        // click.
        image.performClick();
        assertEquals("https://advertiser.example/v1-interstitial",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(events.contains("screen clicked INTERSTITIAL"));

        // Rotated, the landscape GIF takes the static portrait image's place
        RuntimeEnvironment.setQualifiers("+land");
        // The layout and image references are kept from before the change. The old layout must now
        // be the GIF's parent, so the same view tree serves both orientations.
        controller.configurationChange();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, controller.get().getResources().getConfiguration().orientation);
        final View gif = layout.getChildAt(1);
        assertTrue(gif instanceof GifImageView);
        assertEquals(layout, gif.getParent());
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertEquals(View.GONE, image.getVisibility());

        // Six seconds of idle must pass the interstitial's timeout and finish the activity;
        // destroying it then reports screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertTrue(events.contains("screen closed INTERSTITIAL"));
    }

    @Test
    public void videoInterstitialPlaysInItsWebView() throws Exception {
        final ActivityController<LantanoAdActivity> controller = showInterstitial("video-zone");
        final ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = null;
        // Keeps the last WebView child found in the layout.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof WebView) {
                webView = (WebView) layout.getChildAt(i);
            }
        }
        final String page = shadowOf(webView).getLastLoadData().data;
        assertTrue(page.contains("adContainer"));
        // Each closing script tag must be matched by a script tag with src, count for count. For
        // example, two of each split the page into three pieces apiece, and 3 - 1 equals 3 - 1.
        assertEquals(page.split("</script>").length - 1, page.split("<script src=").length - 1);

        // The page's messages come through the AndroidBridge interface. Its post method is called
        // by reflection as the page would call it, and setAccessible lets the call through even if
        // the bridge class is not public.
        final Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        final Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "click");
        // Two click messages must report only one screen click, and completed must finish the
        // activity.
        post.invoke(bridge, "click");
        assertEquals(1, events.stream().filter("screen clicked INTERSTITIAL"::equals).count());
        post.invoke(bridge, "completed");
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // Messages the page still sends find the destroyed view
        post.invoke(bridge, "load");
        post.invoke(bridge, "started");
        // Runs the queued main-thread work; the test passes if nothing throws after the view was
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vastZonePlaysInTheVastActivity() {
        final LantanoAd ad = new LantanoAd(activity);
        ad.load("vast-zone", listener);
        // A VAST zone reports its load with the VAST type, and showVast must start
        // LantanoVASTActivity.
        waitFor("vast ready", () -> events.contains("loaded VAST vast-zone"));
        ad.showVast();
        waitFor("started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LantanoVASTActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialWhoseImagesAreMissingIsNotShownBesideAReadyVast() {
        final LantanoAd ad = new LantanoAd(activity);
        ad.load("vast-and-missing-interstitial-zone", listener);
        waitFor("vast ready and images failed", () -> events.contains("loaded VAST vast-and-missing-interstitial-zone")
                && events.contains("failed vast-and-missing-interstitial-zone"));
        // With the interstitial's images failed, showInterstitial must start no activity even
        // though a VAST ad is ready. settle gives any start time to happen before the null check.
        ad.showInterstitial();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
