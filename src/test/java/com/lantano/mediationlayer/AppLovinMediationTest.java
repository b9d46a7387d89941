/*
 * Runs the shared video-network tests of VideoNetworkMediationTestBase against the AppLovin app.
 * The reward must have currency coins and the amount as the string 10.
 */
package com.lantano.mediationlayer;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AppLovinMediationTest extends VideoNetworkMediationTestBase {

    @Override
    protected String appId() {
        return "applovin-app";
    }

    @Override
    protected String network() {
        return "AppLovin";
    }

    @Override
    protected void assertReward(Map<String, Object> reward) {
        assertEquals("coins", reward.get("currency"));
        assertEquals("10", reward.get("amount"));
    }
}
