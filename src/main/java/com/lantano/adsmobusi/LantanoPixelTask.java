package com.lantano.adsmobusi;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * Handles the pixel request.
 */
class LantanoPixelTask extends AsyncTask<Void, Void, Void> {
    /**
     * Pixel url to be loaded.
     */
    private final String urlClick;

    /**
     * Constructor for the class.
     *
     * @param paramPixelUrl Param urlClick.
     */
    LantanoPixelTask(@NonNull final String paramPixelUrl) {
        urlClick = paramPixelUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground(final Void... params) {
        // Null, empty and whitespace-only urls are skipped, so an ad without an impression pixel
        // sends no request.
        if (urlClick != null && !urlClick.trim().equalsIgnoreCase("")) {
            AdRequest.sendPixelRequest(urlClick);
        }
        return null;
    }
}
