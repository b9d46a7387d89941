/*
 * Inits the mediation layer for v1-app and checks the v1 house network's two formats. The banner
 * must be a LantanoAd inside a banner view on the activity, and the interstitial must open
 * LantanoAdActivity. Both are reported under the network name Lantano.
 */
package com.lantano.mediationlayer;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import com.lantano.adsmobusi.LantanoAd;
import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;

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
 * The mediation layer on an app whose banner and interstitial use the v1 house network 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class LantanoV1MediationTest {

    @Test
    public void v1NetworkLoadsAndShowsBannerAndInterstitial() throws Exception {
        StubServer.start();
        // The activity gets window focus and the app gets the internet and network-state
        // permissions before init, so both are in place when the v1 network loads.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        final MediationEvents events = new MediationEvents();
        LantanoMediation.INSTANCE.addListener(events);

        LantanoMediation.INSTANCE.init(activity, "v1-app");
        // Only the banner and interstitial loads are awaited, as these are the formats this test
        // shows.
        waitFor("loads", () -> events.lines.contains("load BANNER") && events.lines.contains("load INTERSTITIAL"));

        LantanoMediation.INSTANCE.showBanner(activity, "");
        settle();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // As with the house network, the banner view is the last child of the content frame.
        final LantanoMediationBannerView bannerView = (LantanoMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(bannerView.getChildAt(0) instanceof LantanoAd);
        assertEquals(1, events.count("show BANNER Lantano"));

        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        // Unlike the house-app interstitial in LantanoMediationTest, this intent may not exist yet
        // when showInterstitial returns, so the test waits for it before building
        // LantanoAdActivity.
        waitFor("started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Robolectric.buildActivity(com.lantano.adsmobusi.LantanoAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(1, events.count("show INTERSTITIAL Lantano"));
    }
}
