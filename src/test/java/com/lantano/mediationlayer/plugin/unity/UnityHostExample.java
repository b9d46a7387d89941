/*
 * Runs a minimal Unity-style host as a test. It starts a UnityPlayerActivity, inits UnityPlugin
 * for house-app with itself as the listener, waits for three format loads, then shows a banner, an
 * interstitial and a video. Every listener callback is printed to standard output. Nothing is
 * asserted, so the run passes unless a step throws.
 */
package com.lantano.mediationlayer.plugin.unity;

import android.os.Looper;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.stubs.StubServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example: the shortest Unity host. It plays the engine's part under Robolectric: starts the
 * game's activity, listens as Unity's proxy does, inits the plugin against the stand-in backends,
 * shows a banner, an interstitial and a video, and prints each callback. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample implements UnityPlugin.UnityPluginListener {

    /**
     * Incremented by onMediationTypeLoad and read by the wait loop in run; volatile makes each new
     * value visible to that loop.
     */
    private volatile int loaded;

    @Test
    public void run() throws Exception {
        StubServer.start();
        final UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        UnityPlugin.init(game, "house-app", this);
        // Polls up to 500 times at 10 ms, about five seconds, and stops early once three formats
        // have loaded. If they never load, the show calls still run.
        for (int i = 0; i < 500 && loaded < 3; i++) {
            Thread.sleep(10);
            // Each pass runs whatever has been posted to the main looper, so queued work is not
            // left pending while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
        }

        UnityPlugin.showBanner(game, "menu");
        // Idling lets the banner's display work run before the interstitial is shown.
        shadowOf(Looper.getMainLooper()).idle();

        UnityPlugin.showInterstitial(game, "level-end");
        // Robolectric does not launch started activities, so the interstitial and then the video
        // are each built from their recorded intent for the ad to show.
        Robolectric.buildActivity(AdsInterstitialActivity.class, shadowOf(game).getNextStartedActivity()).setup();

        UnityPlugin.showVideo(game, "bonus");
        Robolectric.buildActivity(AdsVideoActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    @Override
    public void onInit(boolean init) {
        System.out.println("onInit " + init);
    }

    @Override
    public void onMediationTypeLoad(int mediationType) {
        // Counts one load per callback; the wait loop in run stops at three.
        loaded++;
        System.out.println("onMediationTypeLoad " + mediationType);
    }

    @Override
    public void onError(String mediationName, int mediationType, String error) {
        System.out.println("onError " + mediationName + " " + mediationType + " " + error);
    }

    @Override
    public void onShow(int mediationType, String mediationName, String adPlacement, int width, int height) {
        System.out.println("onShow " + mediationType + " " + mediationName + " " + adPlacement + " " + width + "x" + height);
    }

    @Override
    public void onClose(int mediationType, String mediationName, String adPlacement) {
        System.out.println("onClose " + mediationType + " " + mediationName + " " + adPlacement);
    }

    @Override
    public void onClick(int mediationType, String mediationName, String adPlacement) {
        System.out.println("onClick " + mediationType + " " + mediationName + " " + adPlacement);
    }

    @Override
    public void onReward(int mediationType, String mediationName, String adPlacement) {
        System.out.println("onReward " + mediationType + " " + mediationName + " " + adPlacement);
    }
}
