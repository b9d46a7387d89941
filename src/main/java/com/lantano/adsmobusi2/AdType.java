package com.lantano.adsmobusi2;

/**
 * Available Ad Type
 */
public enum AdType {
    /**
     * Only BANNER, INTERSTITIAL and VIDEO have factories here.
     */
    BANNER, INTERSTITIAL, VIDEO, REWARDED, AUTO
}
