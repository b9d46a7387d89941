/*
 * A do-nothing interstitial mediation. init and retry return without touching the listener, so no
 * load result is ever reported. isLoaded is always false, and show never displays anything.
 */
package com.lantano.mediationlayer.mediation.extras;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.mediation.InterstitialMediation;

public class EmptyInterstitialMediation extends InterstitialMediation {

    @Override
    public int getName() {
        // Gives -1 as its name, unlike the positive ids the working mediations return.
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
