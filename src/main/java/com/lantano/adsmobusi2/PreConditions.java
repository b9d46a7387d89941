/*
 * Guards that run before ad work. Each check either returns true, or writes a debug log under the
 * tag "AdsSdk" with a StringsConstants.ERROR message and returns false, so callers can stop early
 * without exceptions.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

final class PreConditions {

	static boolean checkContext(@Nullable Context context) {
		if (context == null) {
			Log.d("AdsSdk", StringsConstants.ERROR.NO_CONTEXT);
			return false;
		} else {
			return true;
		}
	}

	static boolean checkId(@Nullable String id) {
		// TextUtils.isEmpty rejects both null and "", so either case logs NO_ID.
		if (TextUtils.isEmpty(id)) {
			Log.d("AdsSdk", StringsConstants.ERROR.NO_ID);
			return false;
		} else {
			return true;
		}
	}

	static boolean checkAdInfo(@Nullable AdInfo adInfo) {
		if (adInfo == null || !adInfo.isLoaded()) {
			Log.d("AdsSdk", StringsConstants.ERROR.NO_ADS_LOADED);
			return false;
		} else {
			return true;
		}
	}

	static boolean checkInternet(@NonNull Activity activity) {
		return true;
	}

}
