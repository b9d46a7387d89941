/*
 * Binds the shared interstitial logic to the cross network, which serves both as the mediation
 * name and as the AdConfig network, and reports the interstitial mediation type.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;

/**
 * Lantano cross mediation class.
 */
public final class Lantano2CrossInterstitialMediation extends Lantano2InterstitialMediation {

    @Override
    public int getName() {
        return LantanoMediation.NETWORK_CROSS;
    }

    @Override
    protected int getLantanoNetwork() {
        return LantanoMediation.NETWORK_CROSS;
    }

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }
}
