package com.lantano.adsmobusi;

/**
 * Types of ads that a zone holds. Their names are sent to Unity.
 */
public enum LantanoAdType {
    /**
     * Renaming a constant changes what Unity receives and breaks parsing of the server's
     * typeAdvert.
     */
    BANNER, INTERSTITIAL, VIDEO, VAST
}
