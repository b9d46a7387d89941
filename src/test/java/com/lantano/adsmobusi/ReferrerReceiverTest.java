/*
 * Checks the install referrer receiver. onReceive is given the install referrer action with a
 * referrer extra, and the receiver reads a campaign number from the meta-data declared for it.
 * With that meta-data, the leading part of the referrer goes to the server and the last part is
 * saved as the company in both the default and the package-named shared preferences. Without it,
 * nothing is sent or stored.
 */
package com.lantano.adsmobusi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lantano.stubs.StubServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    private StubServer server;
    private Application application;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        application = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * Calls onReceive directly instead of sending a broadcast, so the receiver runs on the test
     * thread; any request it sends is awaited separately.
     */
    private void receive(String referrer) {
        new ReferrerReceiver().onReceive(application,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
    }

    @Test
    public void referrerIsSentForTheCampaignAndItsCompanyStored() {
        // As an app's manifest declares the receiver
        final ActivityInfo receiver = new ActivityInfo();
        // Registering an ActivityInfo for the receiver's class and this package lets the package
        // manager return its meta-data, where the key holds campaign number 42.
        receiver.name = ReferrerReceiver.class.getName();
        receiver.packageName = application.getPackageName();
        receiver.metaData = new Bundle();
        receiver.metaData.putInt("com.lantano.adsmobusi.CPD", 42);
        shadowOf(application.getPackageManager()).addOrUpdateReceiver(receiver);

        // Worked case: "src_med_acme" must produce a request with cpd=42 and referrer=src_med, and
        // the last segment, "acme", is stored as company.
        receive("src_med_acme");

        waitFor("referrer", () -> server.count("GET /sdk/referrer?cpd=42&referrer=src_med") == 1);
        assertEquals("acme", PreferenceManager.getDefaultSharedPreferences(application).getString("company", ""));
        assertEquals("acme", application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE)
                .getString("company", ""));
    }

    @Test
    public void withoutTheCampaignMetaDataNothingIsSent() {
        receive("src_other_acme");
        settle();
        // With no meta-data, no request containing "referrer=src_other" is counted, and company
        // reads back as the default "".
        assertEquals(0, server.count("referrer=src_other"));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(application).getString("company", ""));
    }
}
