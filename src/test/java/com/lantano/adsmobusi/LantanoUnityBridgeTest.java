/*
 * Drives the Unity bridge against the server started by StubServer.start() and checks the messages
 * the bridge sends to the game by reading UnityPlayer.MESSAGES. A banner zone is loaded, found in
 * the activity's content view and refreshed; an interstitial zone is loaded and shown, and its
 * launch intent is built into a LantanoAdActivity; clear then removes the banner. All steps share
 * one activity and one server, so each later count includes the calls made before it.
 */
package com.lantano.adsmobusi;

import android.Manifest;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantano.stubs.StubServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LantanoUnityBridgeTest {

    /**
     * Counts exact matches, so a message sent twice gives 2 where contains would only report that
     * it is present. toArray copies the list before the loop, so the loop does not walk the live
     * list.
     */
    private static int count(String message) {
        int result = 0;
        for (String m : UnityPlayer.MESSAGES.toArray(new String[0])) {
            if (m.equals(message)) {
                result++;
            }
        }
        return result;
    }

    @Test
    public void bridgeLoadsRefreshesShowsAndClearsForUnity() throws Exception {
        final StubServer server = StubServer.start();
        final UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup()
                .windowFocusChanged(true).get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);

        LantanoUnityBridge.load(game, "banner-zone", 1);
        waitFor("banner", () -> count("LantanoListener.onAdBannerShowed()") == 1);
        assertTrue(UnityPlayer.MESSAGES.contains("LantanoListener.onAdsLoaded(BANNER)"));
        final ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is taken as the last child of the content view, which holds only while the
        // bridge appends it after the game's own views.
        final LantanoAd banner = (LantanoAd) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // A refresh must fetch again: the "onAdBannerShowed" count goes from 1 to 2, and the
        // server sees the zone's ad request a second time.
        LantanoUnityBridge.refresh("banner-zone");
        waitFor("refreshed", () -> count("LantanoListener.onAdBannerShowed()") == 2);
        assertEquals(2, server.count("GET /sdk/ads?zone=banner-zone"));

        LantanoUnityBridge.load(game, "interstitial-zone", 0);
        waitFor("interstitial", () -> UnityPlayer.MESSAGES.contains("LantanoListener.onAdsLoaded(INTERSTITIAL)"));
        LantanoUnityBridge.showInterstitial("interstitial-zone");
        // Robolectric records started activities without running them, so the intent is peeked
        // here and then consumed and built with setup; only then does LantanoAdActivity run and
        // send onAdScreenOpened.
        waitFor("started", () -> shadowOf(game).peekNextStartedActivity() != null);
        Robolectric.buildActivity(LantanoAdActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertTrue(UnityPlayer.MESSAGES.contains("LantanoListener.onAdScreenOpened()"));

        LantanoUnityBridge.clear(game);
        // indexOfChild returns -1 once the view is no longer a child, so clear must have detached
        // the banner from the content view.
        assertEquals(-1, content.indexOfChild(banner));
    }
}
