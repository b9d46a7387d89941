/*
 * Wraps the Chartboost SDK in a single enum instance that the video and rewarded mediations share.
 * It starts the SDK at most once until reset and installs one SDK delegate. That delegate forwards
 * interstitial callbacks to the video slot and rewarded-video callbacks to the rewarded slot.
 * Callers can register their own delegate with setDelegate before or after init, because each slot
 * is read only when a callback arrives.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;

enum ChartboostMediation {

	INSTANCE;

	// KEYS

	public static final String KEY_APP_ID = "appId";
	/**
	 * Config keys that the video and rewarded mediations read in setUp to get the values they
	 * later pass to init.
	 */
	public static final String KEY_APP_SIGNATURE = "appSignature";

	// VARIABLES

	private boolean dispatched = false;
	/**
	 * Interstitial and video registrations share this slot, so a later setDelegate for either type
	 * replaces the earlier one.
	 */
	private ChartboostDelegate chartboostDelegateVideo = null;
	private ChartboostDelegate chartboostDelegateRewarded = null;

	/**
	 * Each forwarding method drops the callback when its slot is null, so events that arrive
	 * before registration, or for a slot that was never set, are lost.
	 */
	private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didCacheInterstitial(String location) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didCacheInterstitial(location);
			}
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didFailToLoadInterstitial(location, error);
			}
		}

		@Override
		public void didDismissInterstitial(String location) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didDismissInterstitial(location);
			}
		}

		@Override
		public void didCloseInterstitial(String location) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didCloseInterstitial(location);
			}
		}

		@Override
		public void didClickInterstitial(String location) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didClickInterstitial(location);
			}
		}

		@Override
		public void didDisplayInterstitial(String location) {
			if (chartboostDelegateVideo != null) {
				chartboostDelegateVideo.didDisplayInterstitial(location);
			}
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didCacheRewardedVideo(location);
			}
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didFailToLoadRewardedVideo(location, error);
			}
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didDismissRewardedVideo(location);
			}
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didCloseRewardedVideo(location);
			}
		}

		@Override
		public void didClickRewardedVideo(String location) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didClickRewardedVideo(location);
			}
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didCompleteRewardedVideo(location, reward);
			}
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			if (chartboostDelegateRewarded != null) {
				chartboostDelegateRewarded.didDisplayRewardedVideo(location);
			}
		}

	};

	/**
	 * Because of the dispatched check, a second call does nothing until reset clears the flag,
	 * even if it passes a different id or signature.
	 */
	public void init(@NonNull final Activity activity, @NonNull String appId, @NonNull String appSignature) {

		if (!dispatched) {

			dispatched = true;
			// start the Chartboost SDK only once
			Chartboost.startWithAppId(activity, appId, appSignature);
			Chartboost.onCreate(activity);
			Chartboost.onStart(activity);
			Chartboost.onResume(activity);

			// The delegate is set after the start and lifecycle calls. Reset removes it again, so
			// init must reinstall it on the next start.
			Chartboost.setDelegate(chartboostDelegate);

		}

	}

	/**
	 * Clears only the SDK delegate and the started flag. Both forwarding slots keep their
	 * delegates, so routing resumes once init reinstalls the shared delegate.
	 */
	public void reset() {
		Chartboost.setDelegate(null);
		dispatched = false;
	}

	/**
	 * Any type other than interstitial, video or rewarded video is ignored. Passing a null
	 * delegate empties the matching slot.
	 */
	public void setDelegate(final MediationType mediationType, final ChartboostDelegate chartboostDelegate) {

		// set appropriate Chartboost delegate to let other mediation know the events
		if (mediationType == MediationType.INTERSTITIAL || mediationType == MediationType.VIDEO) {
			chartboostDelegateVideo = chartboostDelegate;
		} else if (mediationType == MediationType.REWARDED_VIDEO) {
			chartboostDelegateRewarded = chartboostDelegate;
		}

	}

}
