package com.lantano.mediationlayer;

/**
 * Ad formats of the mediation layer. The order matters: Unity receives the ordinals, and the
 * backend codes 1 to 4 map to the first four.
 */
public enum MediationType {
    /**
     * Code n maps to ordinal n - 1. Inserting before UNKNOWN changes its ordinal as seen by Unity.
     */
    BANNER, INTERSTITIAL, VIDEO, REWARDED_VIDEO, UNKNOWN
}
