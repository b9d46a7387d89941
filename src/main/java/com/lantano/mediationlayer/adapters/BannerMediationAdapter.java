/*
 * Manages the banner mediations held in the shared mediations list of MediationAdapter. setUp
 * fills that list through the reflection helper and may shuffle it, so the order in which show
 * tries mediations can vary between setups. A banner is shown either in a
 * LantanoMediationBannerView or against an Activity by trying each mediation in order, and hide
 * asks every mediation to hide.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.ReflectionUtilsMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;

import java.util.List;

/**
 * This class has been created to manage the
 * different banner mediation objects
 * inside the MediationLayer
 */
public final class BannerMediationAdapter extends MediationAdapter<BannerMediation> implements BannerInterface{

    @Override
    public List<BannerMediation> internalGetMediation(@NonNull final String[] clazzes,
                                                      @NonNull final List<Config> configs) {
        // Passes the class names and configs to getLocalMediations on a fresh
        // ReflectionUtilsMediationAdapter; setUp appends the returned list to mediations.
        return internalGetMediation(new ReflectionUtilsMediationAdapter(), clazzes, configs);
    }

    @Override
    public boolean show(@NonNull final LantanoMediationBannerView view,
                        @NonNull String placementId) {
        boolean show = false;
        // Makes up to DEFAULT_SHOW_LAPS (2) passes over the list and stops at the first mediation
        // whose show returns true; once show is true, the remaining laps do nothing. With three
        // mediations that all fail, show is called six times.
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            // If we don't have the ad yet, loop until the end of mediations
            // list.
            if (!show) {
                for (BannerMediation mediation: mediations) {
                    if (mediation.show(view, placementId)) {
                        show = true;
                        break;
                    }
                }
            }
        }

        // Reached when the list is empty or every attempt failed; the error is reported under the
        // BANNER type with the placement id.
        if (!show) {
            DelegateManager.INSTANCE.notifyOnError("No ads available",
                    MediationType.BANNER, placementId);
        }

        return show;
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final String placementId) {
        boolean show = false;
        // Runs the same two-lap search as the view overload, but each mediation is handed the
        // Activity.
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            // If we don't have the ad yet, loop until the end of mediations
            // list.
            if (!show) {
                for (BannerMediation mediation: mediations) {
                    if (mediation.show(activity, placementId)) {
                        show =  true;
                        break;
                    }
                }
            }
        }

        if (!show) {
            DelegateManager.INSTANCE.notifyOnError("No ads available",
                    MediationType.BANNER, placementId);
        }

        return show;
    }

    @Override
    public void hide(@NonNull final LantanoMediationBannerView view) {
        // Asks every mediation to hide, whether or not it loaded or showed anything.
        for (BannerMediation mediation: mediations) {
            mediation.hide(view);
        }
    }

    @Override
    public void hide(@NonNull final Activity activity) {
        for (BannerMediation mediation: mediations) {
            mediation.hide(activity);
        }
    }
}
