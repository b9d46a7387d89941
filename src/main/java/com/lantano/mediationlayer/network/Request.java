/*
 * Builds the backend calls for the mediation layer. getMediations fetches the mediation
 * configuration for an app with a GET and parses it through NetworkUtils.parseResponse. postEvent
 * sends one analytics event as form parameters and drops any I/O failure. The two converters map
 * MediationType to the backend's type codes and back.
 */
package com.lantano.mediationlayer.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.network.base.Network;
import com.lantano.mediationlayer.network.base.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible of doing all the network calls to the backend
 */
final public class Request {

    /**
     * Read once when the class loads, since the field is static final; setting the property
     * afterwards has no effect.
     */
    private static final String URL_BASE = System.getProperty("lantano.mediation.url", "https://mediation.backend.example/api");
    private static final String URL_ANALYTICS = URL_BASE + "/app-event";
    private static final String URL_SERVICE = URL_BASE + "/mediation";
    /**
     * Sent as the Authorization header value on both the GET and the POST.
     */
    private static final String AUTH = "YOUR_AUTH_TOKEN";

    private Request() {
        //Not instantiable
    }

    /**
     * Gets the mediation list from the backend
     *
     * @return Mediations
     * @throws java.io.IOException
     */
    @NonNull
    public static Mediations getMediations(@NonNull String appId, @NonNull String sdkVersion)
            throws IOException{

        List<Pair<String,String>> headers = new ArrayList<>();
        headers.add(new Pair<String, String>("Authorization", AUTH));
        // The version is prefixed with the platform, so an sdkVersion of "7" is sent as "AND-7".
        headers.add(new Pair<String, String>("SDK-version", "AND-" + sdkVersion));

        // The appId becomes the last path segment, and an IOException from either the request or
        // the parsing reaches the caller.
        return NetworkUtils.parseResponse(Network.doGetRequest(URL_SERVICE, appId, headers));

    }

    /**
     * Posts data to the backend
     */
    public static void postEvent(@NonNull String appId, @NonNull MediationType type, int name, boolean premium, @NonNull AnalyticsEvent event, @Nullable String user,
                                 @Nullable  String sdkVersion, @Nullable String panelVersion) {

        List<Pair<String,String>> headers = new ArrayList<>();
        headers.add(new Pair<String, String>("Authorization", AUTH));

        // A null user, sdkVersion or panelVersion is sent as an empty value by Network's form
        // encoder.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("so", "ANDROID"));
        params.add(new Pair<String, String>("type", convertMediationTypeToBackendType(type)));
        // The provider is sent as the decimal text of name, and the event as the decimal text of
        // event.getType().
        params.add(new Pair<String, String>("provider", String.valueOf(name)));
        params.add(new Pair<String, String>("event", String.valueOf(event.getType())));
        params.add(new Pair<String, String>("user", user));
        params.add(new Pair<String, String>("type_premium", String.valueOf(premium)));
        params.add(new Pair<String, String>("SDK-version", sdkVersion));
        params.add(new Pair<String, String>("panel_v", panelVersion));

        try {
            // postEvent returns normally whether or not the post succeeded, so the caller cannot
            // tell if the event reached the backend.
            Network.doPostRequest(URL_ANALYTICS, appId, headers, params);
        } catch (IOException e) {
            //Ignore
        }

    }

    /**
     * Converts the Mediation Type to the backend format
     */
    @NonNull
    private static String convertMediationTypeToBackendType(@NonNull MediationType mediationType) {

        String type;

        // Backend codes are "1" to "4"; anything else sends the enum's string form, which
        // convertBackendTypeToMediationType maps back to UNKNOWN.
        switch(mediationType) {
            case BANNER:
                type = "1";
                break;
            case INTERSTITIAL:
                type = "2";
                break;
            case VIDEO:
                type = "3";
                break;
            case REWARDED_VIDEO:
                type = "4";
                break;
            case UNKNOWN:
            default:
                type = String.valueOf(MediationType.UNKNOWN);
                break;

        }

        return type;

    }

    /**
     * Convert the type supplied by the backend to the internal MediationType
     */
    @NonNull
    public static MediationType convertBackendTypeToMediationType(@NonNull String type) {

        MediationType mediationType;

        // Only exact matches map to a type, so values such as "03" or " 3" become UNKNOWN.
        switch (type) {
            case "1":
                mediationType = MediationType.BANNER;
                break;
            case "2":
                mediationType = MediationType.INTERSTITIAL;
                break;
            case "3":
                mediationType = MediationType.VIDEO;
                break;
            case "4":
                mediationType = MediationType.REWARDED_VIDEO;
                break;
            default:
                mediationType = MediationType.UNKNOWN;
                break;
        }

        return mediationType;

    }

}
