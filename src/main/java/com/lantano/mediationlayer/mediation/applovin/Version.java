/*
 * Reports the AppLovin adapter version to the mediation layer as a fixed string; the context
 * argument is not read.
 */
package com.lantano.mediationlayer.mediation.applovin;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 * Applovin version interface implementation.
 *
 */
public final class Version implements VersionInterface {
	
	/**
     * {@inheritDoc}
     */
	@Override
	@NonNull
	public String getVersion(@NonNull final Context context) {
		return "7.0.0";
	}
}
