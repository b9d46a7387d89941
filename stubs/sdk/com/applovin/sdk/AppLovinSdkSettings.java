/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk, com.applovin.adview), which can't be had here:
 * only the members the project calls. An SDK with a usable key receives ads on the main thread; a
 * show opens the shared stand-in ad screen (com.lantano.stubs.StandInAds). A rewarded ad watched to
 * the end is verified with the stand-in reward of 10 "coins".
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
