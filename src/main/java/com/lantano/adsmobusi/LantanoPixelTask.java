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
    private final String pixelUrl;

    /**
     * Constructor for the class.
     *
     * @param paramPixelUrl Param pixel url.
     */
    LantanoPixelTask(@NonNull final String paramPixelUrl) {
        pixelUrl = paramPixelUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground(final Void... params) {
        // Null, empty and whitespace-only urls are skipped, so an ad without an impression pixel
        // sends no request.
        if (pixelUrl != null && !pixelUrl.trim().equalsIgnoreCase("")) {
            AdRequest.sendPixelRequest(pixelUrl);
        }
        return null;
    }
}
