/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), which can't be had here: only the members
 * the project calls. configure() registers the app and its zones; a request for a registered zone
 * of a usable app is filled on the main thread; a show opens the shared stand-in ad screen
 * (com.lantano.stubs.StandInAds). Zones requested with ad options are rewarded zones: watched to
 * the end, they grant the stand-in reward of 10 "coins" to the reward listener.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
