/*
 * Runs the shared video-network tests against the Unity Ads app, where the reward arrives after
 * the close and carries no entries. It also checks that init reports the video load exactly once,
 * so the rewarded placement becoming ready is not counted as a second video load.
 */
package com.lantano.mediationlayer;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Unity Ads, initialised once for both formats; its rewarded ad comes after Vungle without a
 * placement fails.
 */
public class UnityAdsMediationTest extends VideoNetworkMediationTestBase {

    @Override
    protected String appId() {
        return "unityads-app";
    }

    @Override
    protected String network() {
        return "UnityAds";
    }

    @Override
    protected boolean rewardBeforeClose() {
        return false;
    }

    @Override
    protected void assertReward(Map<String, Object> reward) {
        assertTrue(reward.isEmpty());
    }

    @Test
    public void theRewardedPlacementsReadinessIsNotReportedAsTheVideos() {
        assertEquals(initLines.toString(), 1, Collections.frequency(initLines, "load VIDEO"));
    }
}
