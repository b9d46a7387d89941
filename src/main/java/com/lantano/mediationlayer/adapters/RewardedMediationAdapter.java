/*
 * Manages rewarded video mediations. setUp fills the list through the reflection helper, and show
 * tries each mediation in order over up to two passes, reporting a failure under REWARDED_VIDEO.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.ReflectionUtilsMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.RewardedMediation;

import java.util.List;

/**
 * This class has been created to manage the
 * different rewarded video mediation objects
 * inside the MediationLayer
 */
public final class RewardedMediationAdapter extends MediationAdapter<RewardedMediation>
        implements GeneralInterface {

    @Override
    public List<RewardedMediation> internalGetMediation(@NonNull final String[] clazzes,
                                                        @NonNull final List<Config> configs) {
        return internalGetMediation(new ReflectionUtilsMediationAdapter(), clazzes, configs);
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String placementId) {
        // internalShow returns true at the first mediation that shows. An empty list or two failed
        // passes send "No ads available" through DelegateManager.
        return internalShow(activity, placementId, MediationType.REWARDED_VIDEO);
    }
}
