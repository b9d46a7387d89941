package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.util.HashMap;

/**
 * Rewarded placement on the shared Chartboost SDK, always using the location "Default".
 */
public final class ChartboostRewardedMediation extends RewardedMediation implements GeneralInterface {

	// KEYS

	private String key_appId;
	private String key_appSignature;

	// VARIABLES

	private boolean delegateDispatched = false;
	/**
	 * Holds the pending load timeout, so that a new attempt cancels the one of an earlier attempt.
	 */
	private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
	/**
	 * Receives callbacks only while registered through ChartboostMediation for REWARDED_VIDEO.
	 */
	private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didCacheRewardedVideo(String location) {

			// Only the first of the load callbacks and the timeout reports the result; a cache
			// after the timeout, or again after a show, is not reported a second time.
			if (!delegateDispatched) {
				// Set before notifying so the pending timeout does not report a second load result.
				delegateDispatched = true;
				notifyMediationLoad(true);
				Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
				Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
			}

		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

			if (!delegateDispatched) {
				delegateDispatched = true;
				notifyMediationLoad(false);
				Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
				Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
			}

		}

		@Override
		public void didCloseRewardedVideo(String location) {
			DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
		}

		@Override
		public void didClickRewardedVideo(String location) {
			DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			final HashMap<String, Object> rewardMap = new HashMap<>();
			// The SDK's reward amount is passed on under the key "reward".
			rewardMap.put("reward", reward);
			DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), getExtra(), new Reward(rewardMap));
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
		}

	};

	@Override
	public int getName() {
		// Same value as ChartboostVideoMediation, so both placements report under one network
		// name.
		return 1007;
	}

	@Override
	public void setUp(@NonNull Config config) {

		super.setUp(config);

		// get associated data to init ad network
		key_appId = String.valueOf(config.get(ChartboostMediation.KEY_APP_ID));
		// String.valueOf turns a missing value into the text "null" rather than null, and that
		// text is what reaches the SDK.
		key_appSignature = String.valueOf(config.get(ChartboostMediation.KEY_APP_SIGNATURE));

	}

	@Override
	public void init(@NonNull final Activity activity, @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

		// The listener is set, then the delegate registered, before the SDK starts and the ad is
		// cached, so the first callback already finds both in place.
		setMediationListener(mediationAdapterListener);
		// route the shared Chartboost callbacks here

		ChartboostMediation.INSTANCE.setDelegate(MediationType.REWARDED_VIDEO, chartboostDelegate);

		// start the Chartboost SDK if not started yet
		ChartboostMediation.INSTANCE.init(activity, key_appId, key_appSignature);

		// report a failed load if no callback arrives before the timeout
		timeoutHandler.removeCallbacksAndMessages(null);
		timeoutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the first of load callback or timeout sets this flag. The timeout reports a
				// failure after DEFAULT_MEDIATION_TIMEOUT, 10 seconds.
				if (!delegateDispatched) {
					delegateDispatched = true;
					notifyMediationLoad(false);
					Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
					Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
				}
			}
		}, DEFAULT_MEDIATION_TIMEOUT);

		// Load the ad
		Chartboost.cacheRewardedVideo("Default");

	}

	@Override
	public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
		// reset future callbacks

		delegateDispatched = false;
		// Reset clears the SDK delegate and started flag, so init starts the SDK again and
		// reinstalls the shared delegate. Each retry also posts a new timeout in place of the
		// earlier one.
		ChartboostMediation.INSTANCE.reset();
		init(activity, mediationAdapterListener);

	}

	@Override
	public boolean isLoaded() {
		// This location must match the one used to cache and to show.
		return Chartboost.hasRewardedVideo("Default");
	}

	@Override
	public boolean show(@NonNull final Activity activity, @NonNull String extra) {

		boolean started = false;
		// The extra is stored before showing so display, click, reward and close callbacks carry
		// it. It is stored even when nothing is shown.
		setExtra(extra);

		// Returns false and shows nothing while no rewarded video is cached.
		if (isLoaded()) {
			Chartboost.showRewardedVideo("Default");
			started = true;
		}

		return started;

	}

}
