package com.lantano.mediationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.lantano.stubs.StubServer;
import com.lantano.testing.MediationEvents;
import com.lantano.testing.StandInAdScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video network's video and rewarded ads through the mediation layer, on an app whose waterfalls
 * lead to that network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VideoNetworkMediationTestBase {

    /**
     * Static because JUnit makes one instance per test while init and the listener happen only
     * once.
     */
    protected static final MediationEvents events = new MediationEvents();

    /** The callbacks up to the end of init. */
    protected static final List<String> initLines = new CopyOnWriteArrayList<>();

    protected StubServer server;
    protected Activity activity;

    /** The backend's app whose waterfalls lead to the network. */
    protected abstract String appId();

    /** The network's readable name. */
    protected abstract String network();

    /** Checks the reward that the network granted. */
    protected abstract void assertReward(Map<String, Object> reward);

    /** Whether the network grants the reward before it reports the close. */
    protected boolean rewardBeforeClose() {
        return true;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Init only on the first setUp; later tests reuse the initialized singleton and the
        // listener already added.
        if (!LantanoMediation.INSTANCE.isInitialized()) {
            LantanoMediation.INSTANCE.addListener(events);
            LantanoMediation.INSTANCE.init(activity, appId());
            // Simulated time runs too, for networks that fail by timing out
            waitFor("loads", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Both video formats must be loaded before any test shows one.
                return LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO)
                        && LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO);
            });
            // Kept because events.lines is cleared before every test.
            initLines.addAll(events.lines);
        }
        // Each test counts only its own callbacks.
        events.lines.clear();
    }

    @Test
    public void videoShowsClicksClosesAndLoadsAgain() {
        LantanoMediation.INSTANCE.showVideo(activity, "");
        final Dialog screen = StandInAdScreens.latest();
        assertEquals(1, events.count("show VIDEO " + network()));
        // The tap and the close must each produce exactly one callback.
        StandInAdScreens.tapAd(screen);
        StandInAdScreens.close(screen);
        assertEquals(1, events.count("click VIDEO " + network()));
        assertEquals(1, events.count("close VIDEO " + network()));
        // Closing leads to the next video loading.
        waitFor("next video", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
    }

    @Test
    public void rewardedWatchedToTheEndRewardsThenCloses() {
        LantanoMediation.INSTANCE.showRewardedVideo(activity, "bonus");
        final Dialog screen = StandInAdScreens.latest();
        assertEquals(1, events.count("show REWARDED_VIDEO " + network()));
        // Six simulated seconds play the rewarded ad to its end before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandInAdScreens.close(screen);
        // indexOf gives the first matching line, or -1 when none exists, which the next check
        // catches.
        final int reward = events.lines.indexOf("reward REWARDED_VIDEO " + network());
        final int close = events.lines.indexOf("close REWARDED_VIDEO " + network());
        assertTrue(events.lines.toString(), reward >= 0 && close >= 0);
        // The order depends on the network; rewardBeforeClose says which one comes first.
        assertEquals(rewardBeforeClose(), reward < close);
        assertReward(events.lastReward.getReward());
    }
}
