/*
 * Binds the shared interstitial logic to the custom network, which serves both as the mediation
 * name and as the AdConfig network, and reports the interstitial mediation type.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;

/**
 * Lantano custom interstitial mediation class.
 */
public final class Lantano2CustomInterstitialMediation extends Lantano2InterstitialMediation {

    @Override
    public int getName() {
        return LantanoMediation.NETWORK_CUSTOM;
    }

    @Override
    protected int getLantanoNetwork() {
        return LantanoMediation.NETWORK_CUSTOM;
    }

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }
}
