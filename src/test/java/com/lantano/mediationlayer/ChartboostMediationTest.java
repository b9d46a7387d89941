package com.lantano.mediationlayer;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ChartboostMediationTest extends VideoNetworkMediationTestBase {

    @Override
    protected String appId() {
        return "chartboost-app";
    }

    @Override
    protected String network() {
        return "Chartboost";
    }

    @Override
    protected void assertReward(Map<String, Object> reward) {
        assertEquals(10, reward.get("reward"));
    }
}
