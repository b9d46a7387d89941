package com.lantano.mediationlayer.analytics;

/**
 * Events posted to the backend, each with the code the backend knows it by.
 */
public enum AnalyticsEvent {
    /**
     * These codes are what the backend receives; renumbering one changes what it records.
     */
    REQUEST_SUCCESSFUL(1),
    REQUEST_FAILED(2),
    REQUEST_AN_FAIL(3),
    SHOW(4),
    CLICK(5);

    private final int type;

    AnalyticsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
