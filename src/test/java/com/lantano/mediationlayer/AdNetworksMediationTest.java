/*
 * Tests mediation for "networks-app" through the shared LantanoMediation.INSTANCE. setUp registers
 * the listener and calls init only while the instance is uninitialized, waits for both banner and
 * interstitial loads, and clears the recorded lines before every test. The tests then show, click
 * and hide the banner, show, click and close the interstitial, and read the test screen's list
 * rows for both networks.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;
import com.lantano.testing.StandInAdScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdMob's broken banner gives way to Facebook's; AdMob's interstitial loads first.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksMediationTest {

    /**
     * Static because the singleton keeps the listener it was given at first init; an instance
     * created per test would never be registered.
     */
    private static final MediationEvents events = new MediationEvents();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // A fresh activity is built for every test, while init only ever sees the activity of the
        // first test that ran.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!LantanoMediation.INSTANCE.isInitialized()) {
            LantanoMediation.INSTANCE.addListener(events);
            LantanoMediation.INSTANCE.init(activity, "networks-app");
            waitFor("loads", () -> events.lines.contains("load BANNER") && events.lines.contains("load INTERSTITIAL"));
        }
        // Clearing means each test counts only the events it caused, not those from init or from
        // earlier tests.
        events.lines.clear();
    }

    @Test
    public void facebookBannerTakesOverFromTheBrokenAdmobOneAndShowsClicksAndHides() {
        LantanoMediation.INSTANCE.showBanner(activity, "");
        settle();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the mediation banner container, and its first
        // child is the network's own view.
        final LantanoMediationBannerView bannerView = (LantanoMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(bannerView.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(1, events.count("show BANNER Facebook"));

        ((ViewGroup) bannerView.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the inner view of the network's AdView must report one click for the same
        // network.
        assertEquals(1, events.count("click BANNER Facebook"));

        LantanoMediation.INSTANCE.hideBanner(activity);
        settle();
        // hideBanner must remove the container from the content view; indexOfChild gives -1 once
        // it is gone.
        assertEquals(-1, content.indexOfChild(bannerView));
    }

    @Test
    public void admobInterstitialShowsClicksClosesAndLoadsTheNext() {
        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        final Dialog screen = StandInAdScreens.latest();
        assertEquals(1, events.count("show INTERSTITIAL AdMob"));
        StandInAdScreens.tapAd(screen);
        assertEquals(1, events.count("click INTERSTITIAL AdMob"));
        StandInAdScreens.close(screen);
        assertEquals(1, events.count("close INTERSTITIAL AdMob"));
        // After close, the interstitial type must be loaded again, so a replacement is requested
        // when the ad closes.
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }

    @Test
    public void testScreenListsBothNetworksAvailableAndLoaded() {
        LantanoMediation.INSTANCE.initTest(activity, "networks-app");
        final LantanoMediationTestActivityView screen = Robolectric.buildActivity(
                LantanoMediationTestActivityView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView listView = screen.findViewById(R.id.listView);
        // Rows 1 and 8 are read as the two networks' entries, so any change to the list order
        // breaks these lookups.
        final ViewGroup admob = (ViewGroup) listView.getAdapter().getView(1, null, listView);
        final ViewGroup facebook = (ViewGroup) listView.getAdapter().getView(8, null, listView);
        assertEquals("Available", ((android.widget.TextView) admob.findViewById(R.id.available)).getText().toString());
        assertEquals("Available", ((android.widget.TextView) facebook.findViewById(R.id.available)).getText().toString());
        // The version shown in the row must be the string "4.24.0".
        assertEquals("4.24.0", ((android.widget.TextView) facebook.findViewById(R.id.version)).getText().toString());
        assertTrue(admob.findViewById(R.id.interstitial).isEnabled());
        assertTrue(facebook.findViewById(R.id.banner).isEnabled());
    }
}
