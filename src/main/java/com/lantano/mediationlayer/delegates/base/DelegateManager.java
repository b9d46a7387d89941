/*
 * Fans mediation events out to every registered LantanoMediationListener through a single
 * enum-backed instance. Callers register with addListener. Each notify method except init and
 * type-load first logs the event through Logger, then calls the matching callback on every
 * listener in registration order. Callbacks run synchronously on the caller's thread, and an
 * exception thrown by one listener propagates and skips the listeners after it.
 */
package com.lantano.mediationlayer.delegates.base;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum DelegateManager {

    /**
     * The sole instance; all registration and notification go through it.
     */
    INSTANCE;

    /**
     * Each notify loop walks a snapshot, so listeners may be added or removed from any thread or
     * from inside a callback.
     */
    private final List<LantanoMediationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null is ignored despite the annotation. Duplicates are not checked, so a listener added
     * twice receives each event twice.
     */
    public void addListener(@NonNull LantanoMediationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * indexOf matches by equals and only the first occurrence is removed, so a listener added
     * twice needs two calls to stop all delivery. An unknown listener is a no-op.
     */
    public void removeListener(@NonNull LantanoMediationListener listener) {
        if (listener != null) {
            int index = listeners.indexOf(listener);
            if (index != -1) {
                listeners.remove(index);
            }
        }
    }

    public void clearListener() {
        listeners.clear();
    }

    public void notifyOnInit(boolean status) {
        for (LantanoMediationListener item : listeners) {
            // addListener already refuses nulls; this check is a second guard.
            if (item != null) {
                item.onInit(status);
            }
        }
    }

    public void notifyOnMediationTypeLoad(@NonNull MediationType mediationType) {
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onMediationTypeLoad(mediationType);
            }
        }
    }

    public void notifyOnClose(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra) {
        // The log entry is written before any listener runs, so it appears even if a listener
        // throws.
        Logger.INSTANCE.d("Close:", mediationType, name, extra);
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onClose(mediationType, name, extra);
            }
        }
    }

    public void notifyOnClick(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra) {
        Logger.INSTANCE.d("Click:", mediationType, name, extra);
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onClick(mediationType, name, extra);
            }
        }
    }

    public void notifyOnShow(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra) {
        // Callers without size data get an empty Info, so listeners receive a non-null info from
        // this overload.
        notifyOnShow(mediationType, name, extra, new Info());
    }

    public void notifyOnShow(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Info info) {
        Logger.INSTANCE.d("Show:", mediationType, name, extra);
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onShow(mediationType, name, extra, info);
            }
        }
    }

    public void notifyOnError(@NonNull String message, @NonNull MediationType mediationType, @NonNull String name) {
        // Unlike the other events, the error message itself is the first log argument instead of a
        // fixed label.
        Logger.INSTANCE.d(message, mediationType, name);
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onError(message, mediationType, name);
            }
        }
    }

    public void notifyOnReward(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Reward reward) {
        Logger.INSTANCE.d("Reward:", mediationType, name, extra);
        for (LantanoMediationListener item : listeners) {
            if (item != null) {
                item.onReward(mediationType, name, extra, reward);
            }
        }
    }

}
