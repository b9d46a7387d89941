/*
 * Holds the config keys and network codes shared by the Lantano adapters, and maps the layer's
 * MediationType onto the Lantano 2 SDK's AdType.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.support.annotation.NonNull;

import com.lantano.adsmobusi2.AdType;
import com.lantano.mediationlayer.MediationType;

/**
 * Shared constants and helpers for the Lantano adapters.
 */

class LantanoMediation {

    // Networks
    static final int NETWORK_CROSS = 1010;
    /**
     * Subclasses of the video adapter return one of these values from getLantanoNetwork.
     */
    static final int NETWORK_CUSTOM = 1011;

    // Parameters
    static final String KEY_ID = "id";
    static final String KEY_TYPE = "assetType";

    /**
     * Maps each listed MediationType to its AdType; for example, REWARDED_VIDEO becomes
     * AdType.REWARDED. Any other value falls back to AdType.AUTO, so the result is never null.
     */
    @NonNull
    static AdType convertMediationTypeToAdType(@NonNull MediationType mediationType) {
        AdType adType;
        switch (mediationType) {
            case VIDEO:
                adType = AdType.VIDEO;
                break;

            case BANNER:
                adType = AdType.BANNER;
                break;

            case INTERSTITIAL:
                adType = AdType.INTERSTITIAL;
                break;

            case REWARDED_VIDEO:
                adType = AdType.REWARDED;
                break;

            default:
                adType = AdType.AUTO;
        }
        return adType;
    }

}
