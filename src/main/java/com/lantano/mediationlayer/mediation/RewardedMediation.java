package com.lantano.mediationlayer.mediation;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.mediation.base.Mediation;

/**
 * Base for the rewarded video mediations of each network.
 */
public abstract class RewardedMediation extends Mediation {

    @NonNull
    @Override
    public MediationType getType() {
        // Every rewarded mediation reports this type unless a subclass overrides it again.
        return MediationType.REWARDED_VIDEO;
    }
}
