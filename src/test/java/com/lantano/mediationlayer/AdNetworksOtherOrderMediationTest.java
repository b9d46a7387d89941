/*
 * Repeats the mediation flow for "networks-app-2", where the banner comes from AdMob and the
 * interstitial from Facebook. One test registers its own MediationEvents, calls init, waits for
 * both ad types to load, then shows and clicks the banner and shows, taps and closes the
 * interstitial.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;
import com.lantano.testing.StandInAdScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * AdMob's banner and Facebook's interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksOtherOrderMediationTest {

    @Test
    public void admobBannerAndFacebookInterstitialShowClickAndClose() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MediationEvents events = new MediationEvents();
        LantanoMediation.INSTANCE.addListener(events);
        LantanoMediation.INSTANCE.init(activity, "networks-app-2");
        waitFor("loads", () -> events.lines.contains("load BANNER") && events.lines.contains("load INTERSTITIAL"));

        LantanoMediation.INSTANCE.showBanner(activity, "");
        settle();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's last child is the mediation container, and its first child must be
        // the network's AdView.
        final ViewGroup adView = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertTrue(adView instanceof com.google.android.gms.ads.AdView);
        assertEquals(1, events.count("show BANNER AdMob"));
        adView.getChildAt(0).performClick();
        assertEquals(1, events.count("click BANNER AdMob"));

        // The interstitial appears as a Dialog, returned by StandInAdScreens.latest(), which the
        // test taps and closes.
        LantanoMediation.INSTANCE.showInterstitial(activity, "");
        final Dialog screen = StandInAdScreens.latest();
        assertEquals(1, events.count("show INTERSTITIAL Facebook"));
        StandInAdScreens.tapAd(screen);
        assertEquals(1, events.count("click INTERSTITIAL Facebook"));
        StandInAdScreens.close(screen);
        assertEquals(1, events.count("close INTERSTITIAL Facebook"));
        // After close, the interstitial type must be loaded again.
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
    }
}
