/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), which can't be had here: only the members
 * the project calls. configure() registers the app and its zones; a request for a registered zone
 * of a usable app is filled on the main thread; a show opens the shared stand-in ad screen
 * (com.lantano.stubs.StandInAds). Zones requested with ad options are rewarded zones: watched to
 * the end, they grant the stand-in reward of 10 "coins" to the reward listener.
 */
package com.adcolony.sdk;

import android.content.Context;

import com.lantano.stubs.StandInAds;

public class AdColonyInterstitial {

    private static final int REWARD_AMOUNT = 10;
    private static final String REWARD_NAME = "coins";

    private final Context context;
    private final String zoneId;
    private final boolean rewarded;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(Context context, String zoneId, boolean rewarded,
                         AdColonyInterstitialListener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.rewarded = rewarded;
        this.listener = listener;
    }

    /**
     * An ad plays once: it expires when shown.
     */
    public boolean isExpired() {
        // Here only a show expires an ad, and onExpiring is never called. AdColony ads also expire
        // after a time and report it through onExpiring.
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        final AdColonyInterstitial ad = this;
        StandInAds.show(context, "AdColony", zoneId, new StandInAds.Listener() {
            @Override
            public void onShow() {
                listener.onOpened(ad);
            }

            @Override
            public void onClick() {
                listener.onClicked(ad);
            }

            @Override
            public void onClose(boolean watchedToEnd) {
                final AdColonyRewardListener rewardListener = AdColony.getRewardListener();
                if (rewarded && watchedToEnd && rewardListener != null) {
                    rewardListener.onReward(new AdColonyReward(REWARD_AMOUNT, REWARD_NAME, true, zoneId));
                }
                listener.onClosed(ad);
            }
        });
        return true;
    }
}
