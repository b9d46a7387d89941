package com.lantano.mediationlayer.mediation.admob;

/**
 * This class defines Admob Mediation.
 */
class AdmobMediation {



    /**
     * Ad id key
     */
    final static String KEY_ID = "id";

}
