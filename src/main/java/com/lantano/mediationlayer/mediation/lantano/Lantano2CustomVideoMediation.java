/*
 * Configures the video mediation base for the custom network, returning that constant both as the
 * name and as the network given to the base, and reports the video type.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;

/**
 * Lantano custom video mediation class.
 */
public final class Lantano2CustomVideoMediation extends Lantano2VideoMediation {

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
        return MediationType.VIDEO;
    }
}
