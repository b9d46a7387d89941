package com.lantano.mediationlayer;

import android.app.Activity;

import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Init's failures, then an app whose interstitials and videos share one waterfall.
 */
@RunWith(RobolectricTestRunner.class)
public class LantanoMediationInitTest {

    @Test
    public void initFailsForAnEmptyOrUnknownAppAndThenRunsAMixedApp() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MediationEvents events = new MediationEvents();
        LantanoMediation.INSTANCE.addListener(events);

        try {
            LantanoMediation.INSTANCE.init(activity, "");
            fail("an empty app id is refused");
        } catch (IllegalArgumentException expected) {
            // refused
        }

        LantanoMediation.INSTANCE.init(activity, "no-such-app");
        events.await("init false");
        assertFalse(LantanoMediation.INSTANCE.isInitialized());

        LantanoMediation.INSTANCE.init(activity, "mixed-app");
        events.await("load VIDEO");
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));

        LantanoMediation.INSTANCE.showVideo(activity, "");
        Robolectric.buildActivity(AdsVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor("show", () -> events.count("show VIDEO Lantano Cross") == 1);
        assertEquals(0, events.count("error No ads available VIDEO"));
    }
}
