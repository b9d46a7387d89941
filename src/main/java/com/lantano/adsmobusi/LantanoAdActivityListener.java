package com.lantano.adsmobusi;

/**
 * Receives the events of {@link LantanoAdActivity}.
 */
interface LantanoAdActivityListener {

    /**
     * The full-screen ad has been dismissed.
     */
    void onAdScreenClosed();

    void onAdScreenShowed();

    void onAdScreenClicked();
}
