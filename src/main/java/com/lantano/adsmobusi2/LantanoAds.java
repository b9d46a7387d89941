package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

/**
 * Lantano Ads
 */
public interface LantanoAds {

  /**
   * Version of SDK
   */
  String VERSION = "1.0.0";

  /**
   * Set id of floor configuration.
   *
   * @param id Id of floor configuration.
   */
  void setId(@NonNull String id);

  /**
   * Start loading an ad.
   */
  void load();

  /**
   * Start loading an ad.
   *
   * @param idParam Id of floor specified.
   */
  void load(@NonNull String idParam);

  /**
   * Start loading an ad.
   *
   * @param adConfig Ad configuration.
   */
  void load(@NonNull AdConfig adConfig);

  /**
   * Set listener to use in Lantano Ads.
   *
   * @param adsListener Listener to use in Lantano Ads.
   */
  void setListener(@NonNull AdsListener adsListener);

  /**
   * Check ad if was loaded.
   *
   * @return true for a loaded Ad.
   */
  boolean isLoaded();

}
