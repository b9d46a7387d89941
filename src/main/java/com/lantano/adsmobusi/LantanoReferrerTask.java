package com.lantano.adsmobusi;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * Class that takes care of the Referrer HTTP request to Lantano.
 */
class LantanoReferrerTask extends AsyncTask<Void, Void, Void> {

    private String service = null;
    private String referrer = null;

    /**
     * Constructor for the class.
     *
     * @param paramService Param service.
     * @param paramReferrer Param referrer.
     */
    LantanoReferrerTask(@NonNull final String paramService, @NonNull final String paramReferrer) {
        service  = paramService;
        referrer = paramReferrer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground(final Void... params) {
        // Both values must be non-blank, or no referrer request is sent.
        if (service != null && !service.trim().equalsIgnoreCase("") && referrer != null && !referrer.trim().equalsIgnoreCase("")) {
            AdRequest.sendReferrerRequest(service, referrer);
        }
        return null;
    }
}
