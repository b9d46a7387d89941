/*
 * Manages interstitial mediations, which can share one list with video mediations. It loads them
 * in a split order when both types are present and shows them by the base class's two-lap search,
 * reporting failure under the INTERSTITIAL type.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.ReflectionUtilsMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.Mediation;

import java.util.List;

/**
 * This class has been created to manage the
 * different interstitial mediation objects
 * inside the MediationLayer
 */
public final class InterstitialMediationAdapter extends MediationAdapter<InterstitialMediation> implements GeneralInterface {

    @Override
    public void init(@NonNull Activity activity) {
        // When the list holds both interstitial and video mediations, loading is split so that an
        // interstitial is requested at once instead of waiting behind earlier video entries.
        final boolean hasMixedSets = (contains(MediationType.INTERSTITIAL)
                && contains(MediationType.VIDEO));

        int interstitialPosition = 0;
        for (int i = 0; i < mediations.size(); i++) {
            final Mediation mediation = mediations.get(i);
            if (mediation.getType() == MediationType.INTERSTITIAL) {
                interstitialPosition = i;
                break;
            }
        }

        // For example, types [VIDEO, VIDEO, INTERSTITIAL, VIDEO] give position 2, so one load
        // chain starts at index 2 and another at index 0. On a failed load, either chain moves to
        // the next index, up to the end of the list. With no mix of types, or with an interstitial
        // first, the base init starts at 0.
        if (hasMixedSets && interstitialPosition != 0) {
            internalInit(activity, interstitialPosition, mediations.size());
            internalInit(activity, 0, interstitialPosition);
        } else {
            super.init(activity);
        }
    }

    @Override
    public List<InterstitialMediation> internalGetMediation(@NonNull final String[] clazzes,
                                                            @NonNull final List<Config> configs) {
        return internalGetMediation(new ReflectionUtilsMediationAdapter(), clazzes, configs);
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String placementId) {
        return internalShow(activity, placementId, MediationType.INTERSTITIAL);
    }
}
