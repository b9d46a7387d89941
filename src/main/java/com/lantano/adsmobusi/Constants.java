package com.lantano.adsmobusi;

/**
 * Settings of an ad, as the ad server names them.
 */
final class Constants {

    private Constants() {
    }

    /**
     * The names must match the server's strings exactly, because AdRequest parses them with
     * valueOf.
     */
    enum BannerSize {
        B320x50, B300x250, NATIVE
    }

    /**
     * AUTO_ON: the ad shows by itself (a banner slides in and out, an interstitial opens).
     */
    enum AutoStates {
        AUTO_ON, AUTO_OFF
    }

    enum BannerAutoPosition {
        TOP, BOTTOM
    }

    enum MuteStates {
        MUTE_ON, MUTE_OFF
    }
}
