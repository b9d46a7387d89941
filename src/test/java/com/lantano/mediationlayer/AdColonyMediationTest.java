/*
 * Runs the shared video-network scenario from VideoNetworkMediationTestBase for "adcolony-app".
 * The overrides supply the app id, the network name the events must carry and the reward fields
 * this network must report. The extra test checks that the networks tried before it report their
 * failed loads to the app-event endpoint.
 */
package com.lantano.mediationlayer;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static com.lantano.testing.Waiting.waitFor;

/**
 * AdColony, reached after AppLovin without a key fails and Chartboost without an app id times out.
 */
public class AdColonyMediationTest extends VideoNetworkMediationTestBase {

    @Override
    protected String appId() {
        return "adcolony-app";
    }

    @Override
    protected String network() {
        return "AdColony";
    }

    @Override
    protected void assertReward(Map<String, Object> reward) {
        // assertEquals compares objects here, so reward_amount must be the Integer 10; a Long or a
        // String "10" would fail.
        assertEquals(10, reward.get("reward_amount"));
        assertEquals("coins", reward.get("reward_name"));
        assertEquals(true, reward.get("success"));
        assertEquals("zone-rewarded", reward.get("zone_id"));
    }

    @Test
    public void failedAndSilentNetworksReportFailedLoads() {
        // Both failure events, for provider 1008 and provider 1007, must reach the server at least
        // once; the trailing & is part of the matched body.
        waitFor("failed loads", () ->
                server.count("POST /app-event/adcolony-app so=ANDROID&type=4&provider=1008&event=2&") > 0
                && server.count("POST /app-event/adcolony-app so=ANDROID&type=3&provider=1007&event=2&") > 0);
    }
}
