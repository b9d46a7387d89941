/*
 * Static guards used before mediation calls: null views or activities and empty ids raise
 * IllegalArgumentException, and a missing mediation class raises RuntimeException.
 */
package com.lantano.mediationlayer.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Class that takes care of making validations
 */
public final class PreConditions {

	public static boolean isEmptyOrNull(@Nullable String value) {
		// An empty string fails the same way as null, so "" is rejected as an id.
		return value == null || value.length() == 0;
	}

	public static void check(@Nullable LantanoMediationBannerView view) {
		if (view == null) {
			throw new IllegalArgumentException(StringsConstants.ERROR.NULL_PARAMS);
		}
	}

	public static void check(@Nullable Activity context) {
		if (context == null) {
			throw new IllegalArgumentException(StringsConstants.ERROR.NO_CONTEXT);
		}
	}

	public static void checkAppId(@Nullable String appId) {
		if (isEmptyOrNull(appId)) {
			throw new IllegalArgumentException(StringsConstants.ERROR.NO_ID);
		}
	}

	@NonNull
	public static String checkExtra(@Nullable String extra) {
		// Null or empty input both come back as "", so callers never receive null.
		return isEmptyOrNull(extra) ? "" : extra;
	}

	public static void checkMandatoryMediation() {
		try {
			// Only checks that the class loads by name; any failure, including initializer errors,
			// becomes one RuntimeException.
			Class.forName("com.lantano.mediationlayer.mediation.lantano.LantanoMediation");
		} catch (Exception e) {
			throw new RuntimeException(StringsConstants.ERROR.NO_DEFAULT_MEDIATION);
		}
	}

	public static boolean checkInitialized(boolean isInitialized) {
		if (!isInitialized) {
			// Uses D, which logs even with verbose logging off; the flag is returned unchanged for
			// use in conditions.
			Logger.INSTANCE.D(StringsConstants.TEXT.NOT_INITIALIZED);
		}
		return isInitialized;
	}
}
