package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

/**
 * Delegate interface definition
 */
interface DelegateInterface {

  /**
   * Called when a load finishes.
   */

  void onLoad(@NonNull String id, @NonNull AdType adType, boolean isLoaded);

  /**
   * Called when an ad is shown.
   */
  void onShow(@NonNull String id, @NonNull AdType adType);

  /**
   * Called when an ad is clicked.
   */
  void onClick(@NonNull String id, @NonNull AdType adType);

  /**
   * Called when an ad is closed.
   */
  void onClose(@NonNull String id, @NonNull AdType adType);
}
