/*
 * Gives every DelegateInterface callback an empty body, so a client subclasses it and overrides
 * only the events it needs. DelegateManager holds instances of this class and calls them.
 */
package com.lantano.mediationlayer.delegates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.delegates.base.DelegateInterface;

/**
 * Being abstract, it must be subclassed. Since every interface method has a body here, even an
 * empty anonymous subclass compiles and ignores all events.
 */
public abstract class LantanoMediationListener implements DelegateInterface {

    /**
     * onInit and onMediationTypeLoad are marked WorkerThread, so overrides should not touch views
     * directly.
     */
    @Override
    @WorkerThread
    public void onInit(boolean status) {

    }

    @Override
    @WorkerThread
    public void onMediationTypeLoad(@NonNull MediationType mediationType) {

    }

    @Override
    public void onError(@NonNull String message, @NonNull MediationType mediationType, @NonNull String name) {

    }

    @Override
    public void onClose(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra) {

    }

    @Override
    public void onClick(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra) {

    }

    @Override
    public void onShow(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Info info) {

    }

    @Override
    public void onReward(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Reward reward) {

    }

}
