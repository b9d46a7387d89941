package com.lantano.mediationlayer.mediation.base;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.utils.MediationNameInterpreter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.concurrent.TimeUnit;

/**
 * Base for one ad network placement. It keeps the config, the extra tracking string and the
 * listener that load results go to. Subclasses supply the name, type, loading, retry and showing.
 */
public abstract class Mediation {

	// KEYS

	private static final String KEY_PREMIUM = "KEY_PREMIUM";

	// INTERFACES

	private MediationAdapter.MediationAdapterListener mediationAdapterListener;

	// CONSTANTS

	protected final static long DEFAULT_MEDIATION_TIMEOUT = TimeUnit.SECONDS.toMillis(10);

	// VARIABLES

	private Config config = new Config();
	/**
	 * Starts empty so getExtra has a value before the first show.
	 */
	private String extra = "";

	// Getters

	@NonNull
	public Mediation getMediation() {
		// Lets anonymous callbacks inside subclasses pass the outer object, for example to
		// analytics, without an outer-class reference.
		return this;
	}

	/**
	 * Return {@link Integer} that represent the {@link Mediation} name.
	 *
	 * @return {@link Integer} that represent the {@link Mediation} name.
	 */
	public abstract int getName();

	/**
	 * Return {@link MediationType} of {@link Mediation}, depending on extended class
	 *
	 * @return {@link MediationType} of {@link Mediation}, depending on extended class
	 */
	@NonNull
	public abstract MediationType getType();

	/**
	 * Set up {@link Mediation} object with a {@link Config} object
	 *
	 * @param config {@link Config} object with all config parameters sent to {@link Mediation}
	 */
	public void setUp(@NonNull final Config config) {
		// Replaces the empty default Config. Subclasses that override setUp must call this so
		// getConfig and isPremium see the same config.
		this.config = config;
	}

	/**
	 * Initialize object, generally all data on {@link Config} should be used in this point
	 * in order to initialize some SDK
	 *
	 * @param activity              current activity
	 * @param mediationAdapterListener listener to callback to {@link MediationAdapter}
	 */
	public abstract void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener);

	/**
	 * Pause object, we should must do all logic to pause ad networks SDK
	 */
	public void pause() {

	}

	/**
	 * Resume object, we should must do all logic to resume ad networks SDK
	 */
	public void resume() {

	}

	/**
	 * Retry method, we should must do all logic to reset some variables and work on retry policy
	 *
	 * @param activity              current activity
	 * @param mediationAdapterListener listener to callback to {@link MediationAdapter}
	 */
	public abstract void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener);

	/**
	 * Return if {@link Mediation} object is loaded and ready to be shown
	 *
	 * @return {@link Boolean} assuming if object is loaded and ready to be shown
	 */
	public abstract boolean isLoaded();

	/**
	 * Show {@link Mediation} object if it is loaded
	 *
	 * @param activity current activity
	 * @param extra    extra string to track what was clicked or what was shown
	 * @return {@link Boolean} assuming if object is loaded and shown
	 */
	public abstract boolean show(@NonNull final Activity activity, @NonNull final String extra);

	// HELPER METHODS

	/**
	 * Return {@link String} with the human readable {@link Mediation} name.
	 *
	 * @return {@link String} with the human readable {@link Mediation} name.
	 */
	@NonNull
	protected String getHumanReadableName() {
		return MediationNameInterpreter.convertMediationIntToStringName(getName());
	}

	/**
	 * Return {@link Config} object with all parameters
	 *
	 * @return {@link Config} object with all parameters
	 */
	@NonNull
	protected Config getConfig() {
		return config;
	}

	/**
	 * Return {@link String} with the extra string to track common actions
	 *
	 * @return {@link String} with the extra string to track common actions
	 */
	@NonNull
	public String getExtra() {
		// Even if null reaches setExtra despite the annotation, callers get "" instead of null.
		return PreConditions.isEmptyOrNull(extra) ? "" : extra;
	}

	/**
	 * Set {@link String} with the extra string to track common actions
	 *
	 * @param extra {@link String} with the extra string to track common actions
	 */
	public void setExtra(@NonNull String extra) {
		this.extra = extra;
	}

	/**
	 * Helper to avoid repeating null checks to verify if
	 * the current ad is a premium ad inside the mediations.
	 *
	 * @return if the current ad is a premium ad.
	 */
	public boolean isPremium() {
		// The key is checked first, so a missing key gives false. A stored value that is not a
		// Boolean fails the cast, and a stored null fails the unboxing.
		return config.getConfig().containsKey(KEY_PREMIUM) && ((boolean) config.get(KEY_PREMIUM));
	}

	/**
	 * Set {@link MediationAdapter.MediationAdapterListener} in {@link MediationAdapter}
	 *
	 * @param mediationAdapterListener {@link MediationAdapter.MediationAdapterListener}
	 */
	protected void setMediationListener(@NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {
		this.mediationAdapterListener = mediationAdapterListener;
	}

	/**
	 * Remove {@link MediationAdapter.MediationAdapterListener} in {@link MediationAdapter}
	 */
	protected void removeMediationListener() {
		// After this, notifyMediationLoad does nothing until a listener is set again.
		this.mediationAdapterListener = null;
	}

	/**
	 * Notify to {@link MediationAdapter} that the mediation
	 * has been loaded or not
	 *
	 * @param loaded if the mediation has been loaded or not
	 */
	protected void notifyMediationLoad(boolean loaded) {
		// A load result reported before init or after removal is dropped without notice.
		if (mediationAdapterListener != null) {
			mediationAdapterListener.onLoad(loaded);
		}
	}

}
