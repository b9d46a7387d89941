package com.lantano.mediationlayer.utils;

/**
 * Class containing all the Strings used by the mediation layer, so in case they had to be adjusted, it is easier to do it from a single point.
 * Class divided in internal pieces, so every String can be found easily in the constants' tree.
 */
public final class StringsConstants {

	private StringsConstants() {
		//empty
	}

	/**
	 * The package-private entries are only used inside utils, such as the PreConditions messages;
	 * the public ones are read from other packages.
	 */
	public final class ERROR {
		/**
		 * Meant to be placed before the ERROR texts, which themselves start in lower case, e.g.
		 * "Error: id cannot be empty".
		 */
		public static final String PREFIX = "Error: ";
		static final String NO_DEFAULT_MEDIATION = "missing dependency. Please refer to Documentation";
		static final String NO_ID = "id cannot be empty";
		static final String NO_CONTEXT = "Context must be NOT null";
		static final String NULL_PARAMS = "One or more arguments are NULL";
		public static final String NO_ADS = "No ads available";
		public static final String NO_VERSION_INFO = "no info";
		public static final String PARSING_JSON = "Unknown error parsing response";
		public static final String UNSUCCESSFUL = "Unsuccessful";
	}

	public final class DEBUG {
		/**
		 * These labels start a log line; makeString joins its parts with single spaces, so "Init:"
		 * is followed by a space.
		 */
		public static final String INIT = "Init:";
		public static final String FETCHING = "Fetching";
		public static final String LOAD = "Load:";
		public static final String AVAILABLE = "Available:";
		public static final String SHOW = "Show:";
		public static final String CLICK = "Click:";
		public static final String CLOSE = "Close:";
		public static final String REWARD = "Reward:";
	}

	public final class TEXT {
		public static final String ALREADY_INITIALIZED = "LantanoMediation is already initialized";
		public static final String NOT_INITIALIZED = "LantanoMediation hasn't been initialized yet";
		/**
		 * Format pattern with one positional argument, e.g. String.format(VERSION, "1.5.0") gives
		 * "LantanoMediation version 1.5.0".
		 */
		public static final String VERSION = "LantanoMediation version %1$s";
	}
}
