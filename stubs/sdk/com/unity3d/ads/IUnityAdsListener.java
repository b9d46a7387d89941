/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which can't be had here: only the members the
 * project calls. initialize() learns the game's placements from stubs/data/unityads.json, as the
 * Unity dashboard would tell them, and announces each as ready on the main thread; an unknown game
 * is answered with onUnityAdsError. A show opens the shared stand-in ad screen
 * (com.lantano.stubs.StandInAds): finished after playing to the end it is COMPLETED, else SKIPPED.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
