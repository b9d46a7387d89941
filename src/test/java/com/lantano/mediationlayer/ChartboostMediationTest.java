/*
 * Runs the shared video-network tests against the Chartboost app, which must grant the integer
 * reward 10. It adds one check: caching a new video after a show must not be reported as a second
 * load.
 */
package com.lantano.mediationlayer;

import com.lantano.testing.StandInAdScreens;

import org.junit.Test;

import java.util.Map;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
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

    @Test
    public void theCacheAfterAShowIsNotReportedAsASecondLoad() {
        LantanoMediation.INSTANCE.showVideo(activity, "");
        StandInAdScreens.close(StandInAdScreens.latest());
        waitFor("cached again", () -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
        // settle lets any late load callback arrive before counting, so the zero means no load was
        // reported, not that it has yet to come.
        settle();
        assertEquals(events.lines.toString(), 0, events.count("load VIDEO"));
    }
}
