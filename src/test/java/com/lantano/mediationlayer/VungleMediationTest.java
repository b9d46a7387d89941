package com.lantano.mediationlayer;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Vungle, initialised once for both formats; each comes after Unity Ads, whose shared SDK fails to
 * initialize for an unknown game.
 */
public class VungleMediationTest extends VideoNetworkMediationTestBase {

    @Override
    protected String appId() {
        return "vungle-app";
    }

    @Override
    protected String network() {
        return "Vungle";
    }

    @Override
    protected boolean rewardBeforeClose() {
        // Vungle reports the reward only after the close.
        return false;
    }

    @Override
    protected void assertReward(Map<String, Object> reward) {
        // Its reward carries no entries.
        assertTrue(reward.isEmpty());
    }

    @Test
    public void eachFormatGoesOnOnceWhenUnityAdsFailsToInitialize() {
        // Unity Ads failing init moves each format on to Vungle only once, so each format loads
        // exactly once.
        assertEquals(initLines.toString(), 1, Collections.frequency(initLines, "load VIDEO"));
        assertEquals(initLines.toString(), 1, Collections.frequency(initLines, "load REWARDED_VIDEO"));
    }
}
