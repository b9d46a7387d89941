package com.lantano.adsmobusi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

/**
 * Class that takes care of the HTTP requests to Lantano.
 */
class LantanoAdRequestTask extends AsyncTask<Void, Void, AdInfo[]> {

    /**
     * Reference to the context.
     */
    private final Context context;
    /**
     * Zone id, unique for each advert.
     */
    private final String zoneId;
    /**
     * Listener for the request callbacks.
     */
    private final AdRequestListener listener;


    /**
     * Constructor for the class.
     *
     * @param paramContext    Param context.
     * @param paramZoneId     Param zone id.
     * @param paramAdListener Param ad listener.
     */
    LantanoAdRequestTask(@NonNull final Context paramContext,
                        @NonNull final String paramZoneId,
                        @NonNull final AdRequestListener paramAdListener) {
        context = paramContext;
        zoneId = paramZoneId;
        listener = paramAdListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AdInfo[] doInBackground(final Void... params) {

        // The company name comes from default shared preferences; an empty string is sent when it
        // was never stored.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String companyName = preferences.getString("company", "");
        // Runs on a background thread because getAdData performs the network request; the screen
        // width in pixels and the WebView user agent are sent along with the zone.
        return AdRequest.getAdData(
                context,
                zoneId,
                companyName,
                context.getResources().getDisplayMetrics().widthPixels,
                LantanoWebViewUtils.getDefaultUserAgentString(context));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(final AdInfo[] adInfo) {
        super.onPostExecute(adInfo);

        // A null result means the request failed; the listener then receives onAdInfoFailed
        // instead of an array.
        if (adInfo != null) {
            if (listener != null) {
                listener.onAdInfoLoaded(adInfo);
            }
        } else {
            if (listener != null) {
                listener.onAdInfoFailed();
            }
        }
    }

}
