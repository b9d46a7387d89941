/*
 * Declares the seven callbacks a mediation listener receives: the init result, a mediation type
 * loading, and error, close, click, show and reward events, each tagged with a MediationType and a
 * name.
 */
package com.lantano.mediationlayer.delegates.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;

public interface DelegateInterface {

    /**
     * Annotated WorkerThread, as is onMediationTypeLoad; the remaining callbacks carry no thread
     * annotation.
     */
    @WorkerThread
    void onInit(boolean status);

    @WorkerThread
    void onMediationTypeLoad(@NonNull MediationType mediationType);

    void onError(@NonNull String message, @NonNull MediationType mediationType, @NonNull String name);

    /**
     * extra may be null for close and click but is non-null for show and reward.
     */
    void onClose(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra);

    void onClick(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra);

    void onShow(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Info info);

    void onReward(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Reward reward);

}
