/*
 * Manages video mediations: setUp builds their list through the reflection helper, and show runs
 * the base two-pass search in list order.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.ReflectionUtilsMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.VideoMediation;

import java.util.List;

/**
 * This class has been created to manage the
 * different video mediation objects
 * inside the MediationLayer
 */
public final class VideoMediationAdapter extends MediationAdapter<VideoMediation> implements GeneralInterface{

    @Override
    public List<VideoMediation> internalGetMediation(@NonNull final String[] clazzes,
                                                     @NonNull final List<Config> configs) {
        // Uses a new ReflectionUtilsMediationAdapter on each call; setUp appends the result to
        // mediations.
        return internalGetMediation(new ReflectionUtilsMediationAdapter(), clazzes, configs);
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String placementId) {
        // Returns false and notifies DelegateManager with the VIDEO type when no mediation shows
        // within the two passes, including when the list is empty.
        return internalShow(activity, placementId, MediationType.VIDEO);
    }
}
