package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lantano.adsmobusi2.StringsConstants.ERROR;

import java.io.IOException;

import static com.lantano.adsmobusi2.StringsConstants.DEBUG.CLICK;
import static com.lantano.adsmobusi2.StringsConstants.ERROR.PARSING_JSON;

final class Utils {

	private Utils() {
	}

	/**
	 * Checks if AdInfo has valid params in order to be used
	 *
	 * @param newAdInfo adInfo to check
	 *
	 * @return true if it is correct and false if it is not
	 */
	static boolean checkNewAdInfo(@NonNull AdInfo newAdInfo) throws IllegalArgumentException {
		// Signals failure by throwing rather than returning false, so callers must catch
		// IllegalArgumentException.
		if (TextUtils.isEmpty(newAdInfo.getId())) {
			throw new IllegalArgumentException();
		}

		return true;
	}

	/**
	 * Compare if the adInfo is the same type as the ad to show
	 *
	 * @param newAdInfo newAdInfo to check
	 * @param adType type to compare
	 *
	 * @return true if they match and false if they do not
	 */
	static boolean checkAdType(@NonNull AdInfo newAdInfo, @NonNull AdType adType) throws IllegalArgumentException {
		// A type mismatch is logged with the ad id and then thrown as IllegalArgumentException.
		if (newAdInfo.getType() != adType) {
			AdsLogger.INSTANCE.d(ERROR.NO_ADS_TYPE, newAdInfo.getId());
			throw new IllegalArgumentException();
		}

		return true;
	}

	/**
	 * Loads all creatives available for an AdInfo
	 *
	 * @param newAdInfo AdInfo to download its creatives
	 *
	 * @return the same AdInfo
	 */
	@NonNull
	static AdInfo loadCreatives(@NonNull AdInfo newAdInfo) throws IOException {
		newAdInfo.setStaticPortraitCache(Network.getImageByteArray(newAdInfo.getStaticPortrait()));
		newAdInfo.setStaticLandscapeCache(Network.getImageByteArray(newAdInfo.getStaticLandscape()));

		// Large creatives reuse the normal download when they point to the same image
		newAdInfo.setStaticPortraitLargeCache(isPortraitMirrored(newAdInfo) ?
				newAdInfo.getStaticPortraitCache() :
				Network.getImageByteArray(newAdInfo.getStaticPortraitLarge()));
		newAdInfo.setStaticLandscapeLargeCache(isLandscapeMirrored(newAdInfo) ?
				newAdInfo.getStaticLandscapeCache() :
				Network.getImageByteArray(newAdInfo.getStaticLandscapeLarge()));

		// Any empty array means a download failed, since getImageByteArray returns an empty array
		// on error; the check rejects the whole ad.
		if (newAdInfo.getStaticPortraitCache().length == 0 ||
				newAdInfo.getStaticLandscapeCache().length == 0 ||
				newAdInfo.getStaticPortraitLargeCache().length == 0 ||
				newAdInfo.getStaticLandscapeLargeCache().length == 0) {
			AdsLogger.INSTANCE.d(PARSING_JSON);
			throw new IOException();
		}

		return newAdInfo;
	}

	private static boolean isPortraitMirrored(@NonNull AdInfo newAdInfo) {
		return newAdInfo.getStaticPortrait().equals(newAdInfo.getStaticPortraitLarge());
	}

	private static boolean isLandscapeMirrored(@NonNull AdInfo newAdInfo) {
		return newAdInfo.getStaticLandscape().equals(newAdInfo.getStaticLandscapeLarge());
	}

	/**
	 * Trigger the click action of an ad
	 *
	 * @param context activity where the function is called
	 * @param adInfo info with the link to follow
	 *
	 * @return true if click works and false if it does not
	 */
	static boolean makeClick(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdsListener listener, boolean click) {
		boolean result;

		if (adInfo == null || TextUtils.isEmpty(adInfo.getLink())) {
			result = false;
		} else {
			try {
				Intent webpage = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLink()));
				// Throws if no activity can handle the link; the catch reports that as false, and
				// no click is notified.
				context.startActivity(webpage);
				result = true;

				// The link opens even when click is false; only the log and listener notification
				// depend on it.
				if (click) {
					AdsLogger.INSTANCE.d(CLICK, adInfo.getId(), adInfo.getType());
					DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getId(), adInfo.getType());
				}
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Calls an api available to track when an ad is viewed
	 *
	 * @param adInfo ad containing the url to call as pixel
	 */
	static void sendPixel(@NonNull AdInfo adInfo) {
		// An ad with no pixel URL makes no request.
		if (!TextUtils.isEmpty(adInfo.getPixel())) {
			Network.sendPixel(adInfo.getPixel());
		}
	}

}
