package com.lantano.mediationlayer.adapters.base.utils;

import android.support.annotation.NonNull;

/**
 * Turns the network ids that the backend and the mediations use into readable names.
 */
public final class MediationNameInterpreter {

    private MediationNameInterpreter() {
    }

    /**
     * @param name network id, e.g. 1002
     * @return the network's name, e.g. "AdMob"; "Unknown" for an id of no network
     */
    @NonNull
    public static String convertMediationIntToStringName(int name) {
        // Valid ids run from 1001 to 1011. Any other value, including a default Config's 0, gives
        // "Unknown".
        switch (name) {
            case 1001:
                return "Lantano";
            case 1002:
                return "AdMob";
            case 1003:
                return "AdColony";
            case 1004:
                return "UnityAds";
            case 1005:
                return "Vungle";
            case 1006:
                return "Kiip";
            case 1007:
                return "Chartboost";
            case 1008:
                return "AppLovin";
            case 1009:
                return "Facebook";
            case 1010:
                return "Lantano Cross";
            case 1011:
                return "Lantano Custom";
            default:
                return "Unknown";
        }
    }
}
