/*
 * Loads and shows a Chartboost interstitial at the "Default" location as the video format of the
 * mediation layer. setUp reads the app id and signature from config. init registers this class's
 * delegate in the shared wrapper's video slot, starts the SDK once, arms a main-thread timeout and
 * asks the SDK to cache an ad. The first of cache, load failure or timeout reports the load result
 * to the adapter listener. Display, click and close callbacks go to the delegate manager and
 * analytics, tagged with the extra string set by show.
 */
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
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

public final class ChartboostVideoMediation extends VideoMediation implements GeneralInterface {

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
	 * Only interstitial callbacks are overridden, since the shared wrapper forwards only those to
	 * the video slot.
	 */
	private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didCacheInterstitial(String location) {

			// Only the first of the load callbacks and the timeout reports the result; a cache
			// after the timeout, or again after a show, is not reported a second time.
			if (!delegateDispatched) {
				delegateDispatched = true;
				notifyMediationLoad(true);
				Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
				Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
			}

		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

			if (!delegateDispatched) {
				delegateDispatched = true;
				notifyMediationLoad(false);
				Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
				Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
			}

		}

		// Close, click and display are not guarded by delegateDispatched, so each one is reported
		// every time it arrives.
		@Override
		public void didCloseInterstitial(String location) {
			DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
		}

		@Override
		public void didClickInterstitial(String location) {
			DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
		}

		@Override
		public void didDisplayInterstitial(String location) {
			DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
			Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
		}

	};

	@Override
	public int getName() {
		// Returns the same value as the rewarded Chartboost mediation, so both report under one
		// name.
		return 1007;
	}

	@Override
	public void setUp(@NonNull Config config) {

		super.setUp(config);

		// get associated data to init ad network
		key_appId = String.valueOf(config.get(ChartboostMediation.KEY_APP_ID));
		// If config.get gives null, String.valueOf yields the text "null" rather than null, and
		// that text is what init passes to the SDK.
		key_appSignature = String.valueOf(config.get(ChartboostMediation.KEY_APP_SIGNATURE));

	}

	@Override
	public void init(@NonNull final Activity activity, @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

		// The listener is set before the load starts, so a cache callback that arrives quickly
		// already has a listener to notify.
		setMediationListener(mediationAdapterListener);
		// route the shared Chartboost callbacks here

		ChartboostMediation.INSTANCE.setDelegate(MediationType.VIDEO, chartboostDelegate);

		// start the Chartboost SDK if not started yet
		ChartboostMediation.INSTANCE.init(activity, key_appId, key_appSignature);

		// report a failed load if no callback arrives before the timeout
		timeoutHandler.removeCallbacksAndMessages(null);
		// Runs on the main looper 10 seconds (DEFAULT_MEDIATION_TIMEOUT) after this call. The
		// removal just above means only the latest init's timeout can fire.
		timeoutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!delegateDispatched) {
					delegateDispatched = true;
					notifyMediationLoad(false);
					Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
					Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
				}
			}
		}, DEFAULT_MEDIATION_TIMEOUT);

		// Load the ad
		Chartboost.cacheInterstitial("Default");

	}

	@Override
	public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
		// reset future callbacks

		delegateDispatched = false;
		// Resetting the shared wrapper also drops the SDK delegate used by the rewarded mediation,
		// until the init below reinstalls it. delegateDispatched must be cleared first, or the new
		// attempt's load result would never be reported.
		ChartboostMediation.INSTANCE.reset();
		init(activity, mediationAdapterListener);

	}

	@Override
	public boolean isLoaded() {
		// Asks the SDK directly, so the answer reflects the SDK's cache rather than the load
		// result reported through delegateDispatched.
		return Chartboost.hasInterstitial("Default");
	}

	@Override
	public boolean show(@NonNull final Activity activity, @NonNull String extra) {

		boolean started = false;
		// The extra is stored before the load check, so it is kept even when nothing is shown. The
		// later display, click and close callbacks report it.
		setExtra(extra);

		if (isLoaded()) {
			// Returns true as soon as the show request is made; the display itself is reported
			// later through didDisplayInterstitial.
			Chartboost.showInterstitial("Default");
			started = true;
		}

		return started;

	}

}
