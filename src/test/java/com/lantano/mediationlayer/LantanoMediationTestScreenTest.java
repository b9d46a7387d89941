/*
 * Checks the mediation test screen that initTest opens: its title, one list row per network with
 * name, version and availability, and its init button. The layer stays uninitialised until that
 * button is pressed. Pressing it inits, writes the result to the console, and enables a row's
 * interstitial button once that network has loaded. The enabled button then starts the
 * interstitial activity.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LantanoMediationTestScreenTest {

    /** Rows are the network ids 1001 to 1011 in order. */
    private static final int CROSS_ROW = 9;

    /**
     * Asks the adapter for a new row view on every call, so the row shows the adapter's current
     * state; the waitFor below depends on this.
     */
    private static View row(ListView listView, int position) {
        final ListAdapter adapter = listView.getAdapter();
        return adapter.getView(position, null, listView);
    }

    /**
     * Finds the text view by id inside any view, here a row or the screen's decor view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void screenListsTheNetworksInitsAndShowsARowsInterstitial() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initTest does not init the layer; it starts the test screen's activity, which is built
        // next from the recorded intent.
        LantanoMediation.INSTANCE.initTest(activity, "house-app");

        final Intent started = shadowOf(activity).getNextStartedActivity();
        final LantanoMediationTestActivityView screen = Robolectric
                .buildActivity(LantanoMediationTestActivityView.class, started).setup().get();
        assertEquals("LantanoMediation version v1.5.0", text(screen.getWindow().getDecorView(), R.id.text_title));
        final ListView listView = screen.findViewById(R.id.listView);
        assertEquals(11, listView.getAdapter().getCount());
        assertEquals("Lantano Cross", text(row(listView, CROSS_ROW), R.id.name));
        assertEquals("1.0.0", text(row(listView, CROSS_ROW), R.id.version));
        assertEquals("Available", text(row(listView, CROSS_ROW), R.id.available));
        assertEquals("Not available", text(row(listView, 5), R.id.available));
        assertFalse(LantanoMediation.INSTANCE.isInitialized());

        // The screen's init button performs the real init, after which the rows and console update
        // asynchronously.
        screen.findViewById(R.id.button_init).performClick();
        // The row's interstitial button stays disabled until that network's interstitial has
        // loaded, so its enabled state marks the load.
        waitFor("cross interstitial loaded",
                () -> row(listView, CROSS_ROW).findViewById(R.id.interstitial).isEnabled());
        assertTrue(text(screen.getWindow().getDecorView(), R.id.text_console).contains("Init: true"));

        // The row's button shows that network's interstitial directly, started from the test
        // screen.
        row(listView, CROSS_ROW).findViewById(R.id.interstitial).performClick();
        assertEquals(AdsInterstitialActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
