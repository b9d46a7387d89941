/*
 * Takes the LantanoMediation singleton through an empty app id, an unknown app id and a valid one.
 * Init must refuse the first, fail the second, and succeed on the third with a single backend
 * request. A listener that removes itself inside its own onInit is registered first, so the
 * MediationEvents recorder added after it must still get every callback.
 */
package com.lantano.mediationlayer;

import android.app.Activity;

import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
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
        final StubServer server = StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MediationEvents events = new MediationEvents();
        // A listener that leaves on its first callback takes no other listener's callback along
        LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
            @Override
            public void onInit(boolean status) {
                LantanoMediation.INSTANCE.removeListener(this);
            }
        });
        LantanoMediation.INSTANCE.addListener(events);

        try {
            LantanoMediation.INSTANCE.init(activity, "");
            fail("an empty app id is refused");
        } catch (IllegalArgumentException expected) {
            // refused
        }

        // Unlike the empty id, an unknown id is accepted by init, and the failure is reported
        // later as init false.
        LantanoMediation.INSTANCE.init(activity, "no-such-app");
        events.await("init false");
        assertFalse(LantanoMediation.INSTANCE.isInitialized());

        // A second init while the first one's request runs waits for it
        LantanoMediation.INSTANCE.init(activity, "mixed-app");
        LantanoMediation.INSTANCE.init(activity, "mixed-app");
        // The test waits for the video load rather than init true, so both formats of the shared
        // waterfall have finished before the counts are checked.
        events.await("load VIDEO");
        assertEquals(1, server.count("GET /mediation/mixed-app"));
        assertEquals(1, events.count("init true"));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));

        LantanoMediation.INSTANCE.showVideo(activity, "");
        // Robolectric does not launch started activities, so the video activity is built from the
        // recorded intent to make the show happen.
        Robolectric.buildActivity(AdsVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor("show", () -> events.count("show VIDEO Lantano Cross") == 1);
        assertEquals(0, events.count("error No ads available VIDEO"));
    }
}
