/*
 * Builds the view for a full-screen ad, in the same way as the banner factory but with fewer
 * choices. Any loaded ad qualifies regardless of size, and only the portrait or landscape variant
 * is picked, with no large variants. GIF file names select the animated view; images scale with
 * FIT_CENTER and get no explicit layout params, so the caller's layout decides their size.
 * Failures while building the view yield an empty ImageView.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

final class InterstitialFactory {

  private InterstitialFactory() {
  }

  @NonNull
  static View getInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    // Unlike banners, there is no size check: loaded alone decides whether an image is built.
    if (adInfo.isLoaded()) {
      if (isScreenOrientationPortrait(context)) {
        if (isAnimateFormat(adInfo.getStaticPortrait())) {
          ad = animateInterstitial(context, adInfo);
        } else {
          ad = staticInterstitial(context, adInfo);
        }
      } else {
        if (isAnimateFormat(adInfo.getStaticLandscape())) {
          ad = animateInterstitial(context, adInfo);
        } else {
          ad = staticInterstitial(context, adInfo);
        }
      }
    } else {
      ad = emptyBanner(context);
    }
    return ad;
  }

  @NonNull
  private static View staticInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    try {
      ImageView bannerView = new ImageView(context);
      bannerView.setBackgroundColor(Color.TRANSPARENT);
      bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      bannerView.setAdjustViewBounds(true);
      // If the cached bytes are null, reading .length throws and the catch returns an empty view.
      final Bitmap image = BitmapFactory.decodeByteArray(
          getScreenOrientatedCache(context, adInfo),
          0, getScreenOrientatedCache(context, adInfo).length);
      bannerView.setImageBitmap(image);
      ad = bannerView;
    } catch (Exception e) {
      ad = emptyBanner(context);
    }
    return ad;
  }

  @NonNull
  private static View animateInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    try {
      AnimateBannerView bannerView = new AnimateBannerView(context);
      bannerView.setBackgroundColor(Color.TRANSPARENT);
      bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      bannerView.setAdjustViewBounds(true);
      // If decoding returns null, the view holds no movie, so play() does nothing and onDraw draws
      // nothing.
      final Movie image = Movie.decodeByteArray(
          getScreenOrientatedCache(context, adInfo),
          0, getScreenOrientatedCache(context, adInfo).length);
      bannerView.setBanner(image);
      bannerView.play();
      ad = bannerView;
    } catch (Exception e) {
      ad = emptyBanner(context);
    }
    return ad;
  }

  @NonNull
  private static View emptyBanner(@NonNull Context context) {
    return new ImageView(context);
  }

  @NonNull
  private static byte[] getScreenOrientatedCache(@NonNull Context context,
                                                 @NonNull AdInfo adInfo) {
    // Must follow the same orientation test as getInterstitial so the decoded bytes match the file
    // name checked there.
    byte[] cache;
    if (isScreenOrientationPortrait(context)) {
      cache = adInfo.getStaticPortraitCache();
    } else {
      cache = adInfo.getStaticLandscapeCache();
    }
    return cache;
  }

  private static boolean isAnimateFormat(@NonNull String fileName) {
    // Same rule as banners: ".gif" anywhere in the name, ignoring case, selects the animated view.
    return fileName.toLowerCase().contains(".gif");
  }

  private static boolean isScreenOrientationPortrait(@NonNull Context context) {
    return context.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;
  }
}
