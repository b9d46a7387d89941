/*
 * A do-nothing video mediation. init and retry return without calling the listener, so no load
 * result is ever reported. isLoaded is always false, and show never plays anything.
 */
package com.lantano.mediationlayer.mediation.extras;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.mediation.VideoMediation;

public class EmptyVideoMediation extends VideoMediation {

    @Override
    public int getName() {
        // Gives -1 as its name rather than a positive id like the working mediations.
        return -1;
    }

    @Override
    public void init(@NonNull Activity context,
                     @NonNull MediationAdapter.MediationAdapterListener listener) {
    }

    @Override
    public void retry(@NonNull Activity context,
                      @NonNull MediationAdapter.MediationAdapterListener listener) {
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean show(@NonNull Activity context, @NonNull String tag) {
        return false;
    }
}
