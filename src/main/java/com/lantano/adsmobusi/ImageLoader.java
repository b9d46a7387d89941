package com.lantano.adsmobusi;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.URL;

/**
 * Downloads an ad's portrait and landscape images.
 */
class ImageLoader extends AsyncTask<AdInfo, Void, AdInfo> {

    private final ImageLoaderListener listener;

    ImageLoader(@NonNull ImageLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected AdInfo doInBackground(AdInfo... adInfos) {
        final AdInfo adInfo = adInfos[0];
        // The downloads run one after the other on the background thread. A failed one leaves an
        // empty array, never null.
        adInfo.setImgPortrait(download(adInfo.getImgUrlPortrait()));
        adInfo.setImgLandscape(download(adInfo.getImgUrlLandscape()));
        return adInfo;
    }

    /**
     * Reports completion when at least one image came.
     */
    @Override
    protected void onPostExecute(AdInfo adInfo) {
        // This runs on the main thread. One image is enough to count as a success.
        if (adInfo.getImgPortrait().length > 0 || adInfo.getImgLandscape().length > 0) {
            listener.onImagesLoadCompleted(adInfo);
        } else {
            listener.onImagesLoadFailed();
        }
    }

    /**
     * @return the image, or no bytes when there is no URL or the download fails
     */
    @NonNull
    private static byte[] download(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return new byte[0];
        }
        try {
            return AdRequest.read(new URL(url).openStream());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
