/*
 * Fixes the mediation type of every subclass to INTERSTITIAL and leaves the rest of the Mediation
 * contract to each network's subclass.
 */
package com.lantano.mediationlayer.mediation;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.mediation.base.Mediation;

/**
 * Base for the interstitial mediations of each network.
 */
public abstract class InterstitialMediation extends Mediation {

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }
}
