package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

/**
 * Class used for special runtime exceptions to be launched to warn the developers.
 */
class LantanoRuntimeException extends RuntimeException {

    /**
     * Default serial version identifier.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * Constructor for the LantanoRuntimeException.
     *
     * @param message Message to show for the exception.
     */
    public LantanoRuntimeException(@NonNull final String message) {
        // Unchecked, so callers need not declare it, and it reaches the developer as a crash.
        super(message);
    }
}
