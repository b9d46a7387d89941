package com.lantano.mediationlayer.utils.logger;

import android.support.annotation.Nullable;

/**
 * Interface for catching the logging messages that the Lantano Mediation library is exporting*
 */
public interface LoggerDelegate {

	/**
	 * Method that is called every time a message has to be logged, it is called even in case the logging is not enabled
	 * @param message Current message
	 */
	void d(@Nullable String message);

}
