package com.lantano.adsmobusi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LantanoAdTest {

    final List<String> events = new CopyOnWriteArrayList<>();
    final LantanoAdListener listener = new LantanoAdListener() {
        @Override
        public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId) {
            events.add("loaded " + lantanoAdType + " " + zoneId);
        }

        @Override
        public void onAdReceiveFailed(@NonNull String zoneId) {
            events.add("failed " + zoneId);
        }

        @Override
        public void onAdBannerShowed() {
            events.add("banner showed");
        }

        @Override
        public void onAdBannerClosed() {
            events.add("banner closed");
        }

        @Override
        public void onAdBannerClicked() {
            events.add("banner clicked");
        }

        @Override
        public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen clicked " + lantanoAdType);
        }

        @Override
        public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen closed " + lantanoAdType);
        }

        @Override
        public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
            events.add("screen opened " + lantanoAdType);
        }

        @Override
        public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneId) {
            events.add("error " + lantanoAdType);
        }
    };

    StubServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted at install, as the manifest asks
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private LantanoAd loadedBanner(String zone) {
        final LantanoAd ad = new LantanoAd(activity);
        activity.setContentView(ad);
        ad.load(zone, listener);
        waitFor("banner shown", () -> events.contains("banner showed"));
        assertEquals("loaded BANNER " + zone, events.get(0));
        return ad;
    }

    @Test
    public void imageBannerShowsSendsItsPixelAndOpensItsLink() {
        final LantanoAd ad = loadedBanner("banner-zone");
        final ImageView image = (ImageView) ad.getChildAt(0);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        waitFor("pixel", () -> server.count("GET /pixel/v1-banner") == 1);

        image.performClick();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/v1-banner", opened.getDataString());
        assertTrue(events.contains("banner clicked"));
    }

    @Test
    public void gifBannerPlaysInItsGifView() {
        final LantanoAd ad = loadedBanner("gif-zone");
        assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
        assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
    }

    @Test
    public void nativeBannerShowsTitleDescriptionAndPlaceholders() {
        final LantanoAd ad = loadedBanner("native-zone");
        final LinearLayout nativeLayout = (LinearLayout) ad.getChildAt(2);
        assertEquals(View.VISIBLE, nativeLayout.getVisibility());
        assertEquals("Stand-in app\nA native ad of the stand-in", ((TextView) nativeLayout.getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) nativeLayout.getChildAt(2)).getDrawable());
    }

    @Test
    public void unknownZoneFailsAndAnEmptyZoneOrMissingPermissionIsRefused() {
        final LantanoAd ad = new LantanoAd(activity);
        ad.load("no-such-zone", listener);
        waitFor("failure", () -> events.contains("failed no-such-zone"));
        try {
            ad.load(" ");
            fail("an empty zone id is refused");
        } catch (LantanoRuntimeException expected) {
            // refused
        }
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            new LantanoAd(activity);
            fail("a missing permission is refused");
        } catch (LantanoRuntimeException expected) {
            // refused
        }
    }
}
