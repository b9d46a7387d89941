package com.lantano.mediationlayer.utils.logger;

import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Class that takes care of showing some basic internal logs on the LogCat for a better understanding/debugging
 * of the information that is being processed.
 */
public enum Logger {

	/**
	 * A single enum constant makes this a process-wide singleton, so the logging flag and the
	 * listener are shared by every caller.
	 */
	INSTANCE;

	private static final String TAG = "LantanoMediation";
	private boolean logging = false;
	private LoggerDelegate listener;

	public boolean isLogging() {
		return logging;
	}

	/**
	 * Selector for verbose logging
	 * @param loggable Flag for activating or not verbose logging
	 */
	public void setLogging(boolean loggable) {
		if(loggable) {
			// The version line is written only when logging is switched on, before the flag is
			// set.
			Log.d(TAG, "LantanoMediation version 1.5.0/10500");
		}
		this.logging = loggable;
	}

	/**
	 * Verbose logging only
	 * @param o Objects to be logged. `Object.toString` will be called.
	 */
	public void d(Object... o) {
		if (logging) {
			String log = makeString(o);
			Log.d(TAG, log);
			// The listener only receives messages that pass the logging flag here; D below
			// forwards every message.
			if (listener != null) {
				listener.d(log);
			}
		}
	}

	/**
	 * Always logged
	 * @param o Objects to be logged. `Object.toString` will be called.
	 */
	public void D(Object... o) {
		String log = makeString(o);
		Log.d(TAG, log);
		if (listener != null) {
			listener.d(log);
		}
	}

	@Nullable
	private String makeString(Object[] o) {
		StringBuilder sb = new StringBuilder();
		for (Object object : o) {
			// A null element is appended as "null"; trim removes only the trailing space, so this
			// never returns null.
			sb.append(object).append(" ");
		}
		return sb.toString().trim();
	}

	/**
	 * Used to catch logs for the purposes of displaying them to the publisher's side
	 * @param listener Listener implementation that handles logs
	 */
	public void setListener(@Nullable LoggerDelegate listener) {
		this.listener = listener;
	}

	/**
	 * Clears the current listener
	 */
	public void clearListener() {
		listener = null;
	}
}
