/*
 * Inits UnityPlugin on a UnityPlayerActivity for house-app and records each listener callback as a
 * string. It then checks that init comes first, that the banner is shown in a PopupWindow and
 * hidden again, and that an unloaded rewarded video gives an error. Formats reach the listener as
 * integers: the banner shows as 0 and the rewarded-video error arrives as 3.
 */
package com.lantano.mediationlayer.plugin.unity;

import android.widget.PopupWindow;

import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.stubs.StubServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

    /**
     * A CopyOnWriteArrayList, since waitFor reads it on the test thread while callbacks may add to
     * it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Turns each callback into one line in calls. Close, click and reward keep only the format
     * number; show keeps the name, placement and size.
     */
    private final UnityPlugin.UnityPluginListener listener = new UnityPlugin.UnityPluginListener() {
        @Override
        public void onInit(boolean init) {
            calls.add("onInit " + init);
        }

        @Override
        public void onMediationTypeLoad(int mediationType) {
            calls.add("onMediationTypeLoad " + mediationType);
        }

        @Override
        public void onError(String mediationName, int mediationType, String error) {
            calls.add("onError " + mediationName + " " + mediationType + " " + error);
        }

        @Override
        public void onShow(int mediationType, String mediationName, String adPlacement, int width, int height) {
            calls.add("onShow " + mediationType + " " + mediationName + " " + adPlacement + " " + width + "x" + height);
        }

        @Override
        public void onClose(int mediationType, String mediationName, String adPlacement) {
            calls.add("onClose " + mediationType);
        }

        @Override
        public void onClick(int mediationType, String mediationName, String adPlacement) {
            calls.add("onClick " + mediationType);
        }

        @Override
        public void onReward(int mediationType, String mediationName, String adPlacement) {
            calls.add("onReward " + mediationType);
        }
    };

    @Test
    public void pluginInitsAndShowsTheBannerInAPopupOnTheUnityActivity() throws Exception {
        StubServer.start();
        final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        UnityPlugin.init(activity, "house-app", listener);
        // Waits for loads of formats 0, 1 and 2; contains accepts them in any order.
        waitFor("loads", () -> calls.contains("onMediationTypeLoad 0") && calls.contains("onMediationTypeLoad 1")
                && calls.contains("onMediationTypeLoad 2"));
        // Init is reported before any load, so it is the first recorded call.
        assertEquals("onInit true", calls.get(0));
        assertTrue(UnityPlugin.isAdTypeLoaded(0));
        assertFalse(UnityPlugin.isAdTypeLoaded(5));

        UnityPlugin.showBanner(activity, "menu");
        settle();
        // The plugin shows the banner in a PopupWindow over the Unity activity, and Robolectric's
        // shadow application returns the most recent one.
        final PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof LantanoMediationBannerView);
        final LantanoMediationBannerView bannerView = (LantanoMediationBannerView) popup.getContentView();
        // The expected line is built from the banner view's own width and height, so the reported
        // size must match the view's laid-out size.
        assertTrue(calls.toString(), calls.contains("onShow 0 Lantano Cross menu "
                + bannerView.getWidth() + "x" + bannerView.getHeight()));

        UnityPlugin.hideBanner(activity);
        settle();
        // hideBanner must dismiss the popup.
        assertFalse(popup.isShowing());

        UnityPlugin.showRewardedVideo(activity, "bonus");
        // With no rewarded video loaded, onError receives the placement bonus as its first
        // argument and 3 as the format.
        assertTrue(calls.toString(), calls.contains("onError bonus 3 No ads available"));
    }
}
