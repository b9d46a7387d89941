/*
 * Forwards ad events (load result, show, click, close) to an AdsListener through a single enum
 * instance. Each notify method calls the matching listener callback with the ad's id and type, and
 * does nothing when the listener is null. This lets callers such as the video activity's bridge
 * pass a listener without checking it first.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

enum DelegateManager {
  INSTANCE;

  public void notifyOnLoad(@Nullable AdsListener adsListener, @NonNull String id, @NonNull AdType adType, boolean isLoaded) {
    if (adsListener != null) {
      adsListener.onLoad(id, adType, isLoaded);
    }
  }

  public void notifyOnShow(@Nullable AdsListener adsListener, @NonNull String id, @NonNull AdType adType) {
    if (adsListener != null) {
      adsListener.onShow(id, adType);
    }
  }

  public void notifyOnClick(@Nullable AdsListener adsListener, @NonNull String id, @NonNull AdType adType) {
    if (adsListener != null) {
      adsListener.onClick(id, adType);
    }
  }

  public void notifyOnClose(@Nullable AdsListener adsListener, @NonNull String id, @NonNull AdType adType) {
    if (adsListener != null) {
      adsListener.onClose(id, adType);
    }
  }

}
