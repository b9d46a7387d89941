package com.lantano.mediationlayer.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class ReflectionUtils {

	private ReflectionUtils() {
		// Reflection Utils
	}

	/**
	 * Checks that a certain class can be loaded
	 * @param clazzToCheck Class to be checked
	 * @return True if the class is available
	 */
	public static boolean checkForClass(@NonNull String clazzToCheck) {
		// Class.forName also runs the class's static initialisers, so a class whose initialiser
		// throws counts as unavailable.
		try {
			Class.forName(clazzToCheck);
			return true;
		} catch (Exception e) {
			// No class detected in the current class path
			return false;
		}
	}

	/**
	 * Tries to retrieve the version of the current adapter through the appropriate method
	 * @param clazzFrom Class containing the method
	 * @param context Context passed to the version method
	 * @return Version number in String format
	 */
	@NonNull
	public static String getVersionMethodFromClass(@NonNull String clazzFrom, @NonNull Context context) {
		String version = "";
		try {
			// The class needs a public no-argument constructor and must implement
			// VersionInterface, otherwise the cast fails.
			Class<?> clazz = Class.forName(clazzFrom);
			Object result = clazz.newInstance();
			version = ((VersionInterface) result).getVersion(context);
		} catch (Exception e) {
			// Class or version method not available
		}
		return version;
	}

}
