package com.lantano.mediationlayer.network.base;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the backend JSON into Mediations; optional sections are allowed to be missing.
 */
public final class NetworkUtils {

    private static final int UNDEFINED = -1;

    private NetworkUtils() {
        //Not instantiable
    }


    /**
     * Parses the {@link java.lang.String} response returned by the server to build a
     * {@link com.lantano.mediationlayer.adapters.models.Mediations}
     *
     * @param response The {@link java.lang.String} returned by the server
     *
     * @return A {@link com.lantano.mediationlayer.adapters.models.Mediations} if no error has been
     * raised; an {@link java.io.IOException} is thrown if an unknown error is raised.
     */
    @NonNull
    public static Mediations parseResponse(@NonNull String response) throws IOException {

        JSONObject responseJSONObject;
        Mediations mediations;

        try {
            responseJSONObject = new JSONObject(response);
            // A status other than "ok" gives an empty Mediations instead of throwing; only a
            // malformed response throws.
            if (responseJSONObject.getString("status").equalsIgnoreCase("ok")){

                // Set before the other fields are parsed, so the panel version is stored even if a
                // later getter throws.
                Analytics.INSTANCE.setPanelVersion(responseJSONObject.getString("panel_v"));

                Rnd rnd = convertJSONObjectToRnd(responseJSONObject.getJSONObject("rnd_perc"));
                JSONObject responseData = responseJSONObject.getJSONObject("data");
                boolean mixedType = responseJSONObject.getBoolean("mixed");

                // In mixed mode the "inter-video" list fills the interstitial slot and the video
                // list is left empty.
                if(mixedType) {//Mixed
                    mediations = new Mediations(true, rnd,
                            convertJSONArrayToMediationConfigList(responseData, "banner"),
                            convertJSONArrayToMediationConfigList(responseData, "inter-video"),
                            new ArrayList<Config>(),
                            convertJSONArrayToMediationConfigList(responseData, "rewardedVideo")
                    );
                } else {//Not mixed
                    mediations = new Mediations(false, rnd,
                            convertJSONArrayToMediationConfigList(responseData, "banner"),
                            convertJSONArrayToMediationConfigList(responseData, "interstitial"),
                            convertJSONArrayToMediationConfigList(responseData, "video"),
                            convertJSONArrayToMediationConfigList(responseData, "rewardedVideo")
                    );
                }

            } else {
                Logger.INSTANCE.d("Error: ", responseJSONObject.getString("message"));
                mediations = new Mediations();
            }
        } catch (Exception e) {
            Logger.INSTANCE.d("Unknown error parsing response");
            throw new IOException();
        }

        return mediations;

    }

    /**
     * Builds a {@link java.util.List} of {@link com.lantano.mediationlayer.adapters.models.Config}
     * by converting a JSONArray instance filled with such objects
     *
     * @param data The {@link org.json.JSONObject} that contains a JSONArray with data
     *
     * @param type The type of mediation's {@link java.util.List} to build
     *
     * @return The {@link java.util.List} of {@link com.lantano.mediationlayer.adapters.models.Config}
     */
    private static List<Config> convertJSONArrayToMediationConfigList(@NonNull JSONObject data, @NonNull String type) {

        List<Config> list = new ArrayList<>();

        try {
            JSONArray array = data.getJSONArray(type);

            for(int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                Iterator<String> iterator = object.keys();
                HashMap<String, Object> map = new HashMap<>();
                String value;
                String key;
                int name = UNDEFINED;

                while(iterator.hasNext()) {
                    key = iterator.next();
                    // getString turns any value into a string; a "name" that is not an integer
                    // aborts the whole list.
                    value = object.getString(key);
                    if ("name".equals(key)) {
                        name = Integer.parseInt(value);
                    } else {
                        map.put(key, value);
                    }
                }
                // Entries with no "name" key are skipped.
                if(name != UNDEFINED)
                    list.add(new Config(name, map));

            }

        } catch (Exception e) {
            //Do nothing, avoid exceptions without the key on json
        }

        return list;

    }

    /**
     * Builds a {@link com.lantano.mediationlayer.adapters.models.Rnd} instance by converting
     * a {@link org.json.JSONObject} instance
     *
     * @param data: The {@link org.json.JSONObject} instance that contains all the {@link Rnd} data
     *
     *
     * @return The {@link Rnd} instance
     */
    @NonNull
    private static Rnd convertJSONObjectToRnd(@NonNull JSONObject data) {

        Rnd rnd;

        // All five keys are required; if any one is missing the default Rnd is used for all of
        // them.
        try {
            int rndBanner = data.getInt("banner");
            int rndInterstitial = data.getInt("interstitial");
            int rndVideo = data.getInt("video");
            int rndRewardedVideo = data.getInt("rewardedVideo");
            int rndInterVideo = data.getInt("inter-video");
            rnd = new Rnd(rndBanner, rndInterstitial, rndVideo, rndRewardedVideo, rndInterVideo);
        } catch (Exception e) {
            //Do nothing, avoid exceptions without the key on json
            rnd = new Rnd();
        }

        return rnd;

    }

}
