/*
 * Holds fixed, fully qualified class names of the mediation implementations, grouped by ad format.
 * Each name is built by adding a package-relative suffix to one shared prefix. The four format
 * getters hand out their stored arrays directly. The combined getter copies the interstitial and
 * video names into a new array. No class is loaded or checked here; every entry is a plain string.
 */
package com.lantano.mediationlayer.mediation.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClazzesMediation {

	/**
	 * Every name below is this prefix plus a suffix, so moving the mediation package means
	 * changing only this value. The concatenations are compile-time constant expressions, so the
	 * finished text is fixed when this class is compiled.
	 */
	public final static String PACKAGE_MEDIATION_PREFIX = "com.lantano.mediationlayer.mediation";
	/**
	 * Each network has a pair of names: the MAIN_ name for its main class and the VERSION_ name
	 * for a Version class in the same subpackage. None of these pairs is read inside this class.
	 */
	public final static String MAIN_ADMOB = PACKAGE_MEDIATION_PREFIX + ".admob.AdmobMediation";
	public final static String VERSION_ADMOB = PACKAGE_MEDIATION_PREFIX + ".admob.Version";
	public final static String MAIN_LANTANO = PACKAGE_MEDIATION_PREFIX + ".lantano.LantanoMediation";
	public final static String VERSION_LANTANO = PACKAGE_MEDIATION_PREFIX + ".lantano.Version";
	public final static String MAIN_FACEBOOK = PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookMediation";
	public final static String VERSION_FACEBOOK = PACKAGE_MEDIATION_PREFIX + ".facebook.Version";
	public final static String MAIN_ADCOLONY = PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyMediation";
	public final static String VERSION_ADCOLONY = PACKAGE_MEDIATION_PREFIX + ".adcolony.Version";
	public final static String MAIN_CHARTBOOST = PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostMediation";
	public final static String VERSION_CHARTBOOST = PACKAGE_MEDIATION_PREFIX + ".chartboost.Version";
	public final static String MAIN_VUNGLE = PACKAGE_MEDIATION_PREFIX + ".vungle.VungleMediation";
	public final static String VERSION_VUNGLE = PACKAGE_MEDIATION_PREFIX + ".vungle.Version";
	public final static String MAIN_UNITYADS = PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsMediation";
	public final static String VERSION_UNITYADS = PACKAGE_MEDIATION_PREFIX + ".unityads.Version";
	public final static String MAIN_KIIP = PACKAGE_MEDIATION_PREFIX + ".kiip.KiipMediation";
	public final static String VERSION_KIIP = PACKAGE_MEDIATION_PREFIX + ".kiip.Version";
	public final static String MAIN_APPLOVIN = PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinMediation";
	public final static String VERSION_APPLOVIN = PACKAGE_MEDIATION_PREFIX + ".applovin.Version";

	/**
	 * Every getter keeps the order of these entries, and so does the merged list. The lantano
	 * subpackage contributes three of the five banner names.
	 */
	private final static String[] BANNER = new String[] {
			PACKAGE_MEDIATION_PREFIX + ".admob.AdmobBannerMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.LantanoBannerMediation",
			PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookBannerMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CrossBannerMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CustomBannerMediation"
	};

	private final static String[] INTERSTITIAL = new String[] {
			PACKAGE_MEDIATION_PREFIX + ".admob.AdmobInterstitialMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.LantanoInterstitialMediation",
			PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookInterstitialMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CrossInterstitialMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CustomInterstitialMediation"
	};

	/**
	 * Rewarded and video names are kept in separate arrays. A network listed under both, such as
	 * chartboost, appears once in each with a different class suffix.
	 */
	private final static String[] REWARDED = new String[] {
			PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyRewardedMediation",
			PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsRewardedMediation",
			PACKAGE_MEDIATION_PREFIX + ".vungle.VungleRewardedMediation",
			PACKAGE_MEDIATION_PREFIX + ".kiip.KiipRewardedMediation",
			PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostRewardedMediation",
			PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinRewardedMediation"
	};

	private final static String[] VIDEO = new String[] {
			PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".vungle.VungleVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CrossVideoMediation",
			PACKAGE_MEDIATION_PREFIX + ".lantano.Lantano2CustomVideoMediation"
	};

	/**
	 * Returns the stored array itself rather than a copy, so an element written by one caller is
	 * seen by every later caller of this getter.
	 */
	public static String[] getBannerClazzes() {
		return BANNER;
	}

	public static String[] getInterstitialClazzes() {
		return INTERSTITIAL;
	}

	public static String[] getRewardedClazzes() {
		return REWARDED;
	}

	public static String[] getVideoClazzes() {
		return VIDEO;
	}

	public static String[] getInterVideoClazzes() {
		// The list is sized up front to 5 + 7 = 12 entries. Interstitial names are added first,
		// then video names, and repeats are not removed, so the result holds all 12 names in that
		// order.
		final List<String> mergedArray = new ArrayList<>(INTERSTITIAL.length + VIDEO.length);
		Collections.addAll(mergedArray, INTERSTITIAL);
		Collections.addAll(mergedArray, VIDEO);
		// A new array is built on each call, so unlike the other getters, changing the result does
		// not touch the stored lists.
		return mergedArray.toArray(new String[mergedArray.size()]);
	}

}
