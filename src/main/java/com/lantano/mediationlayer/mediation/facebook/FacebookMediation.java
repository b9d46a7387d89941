package com.lantano.mediationlayer.mediation.facebook;

/**
 * Shared config keys for the Facebook banner and interstitial mediations.
 */
class FacebookMediation {
    /**
     * Key value where the placementId is provided.
     */
    static final String KEY_PLACEMENT_ID = "placementId";
}
