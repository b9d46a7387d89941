/*
 * Fixed log texts, in two groups: DEBUG labels for ad load, show, close and click events, and
 * ERROR messages. Network, Utils and PreConditions import them as constants.
 */
package com.lantano.adsmobusi2;

final class StringsConstants {

    private StringsConstants(){
    }

    final class DEBUG {
        static final String LOAD = "Load:";
        static final String SHOW = "Show:";
        static final String CLOSE = "Close:";
        static final String CLICK = "Click:";
    }

    /**
     * Static fields are allowed in this non-static inner class only because each one is a
     * compile-time constant String. Before Java 16, a non-constant static field here would not
     * compile.
     */
    final class ERROR {
        static final String PREFIX = "Error: ";
        static final String NO_ADS = "No ads available";
        static final String NO_ID = "id cannot be empty";
        static final String NO_CONTEXT = "Context must be NOT null";
        static final String NO_ADS_LOADED = "No ads loaded";
        static final String NO_ADS_TYPE = "No ad type found for ID";
        static final String NULL_PARAMS = "One or more arguments are NULL";
        static final String PARSING_JSON = "Unknown error parsing response";
        static final String UNSUCCESSFUL = "Unsuccessful";
    }

}
