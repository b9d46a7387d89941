/*
 * Builds the view for a banner ad. Only a loaded ad of NORMAL size gets an image; anything else
 * gets an empty ImageView. Screen orientation, and whether the screen is at least 728 px wide,
 * choose one of four creative variants. That variant's file name decides between a GIF animation
 * and a still image, and the matching cached bytes are decoded. The view spans the parent's width,
 * with a height scaled from the image's aspect ratio and capped; any exception while decoding or
 * sizing yields the empty view instead.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class BannerFactory {

  /**
   * Threshold in raw screen pixels, not dp, for switching to the large creatives.
   */
  private static final int BANNER_WIDTH_LARGE = 728;
  /**
   * Upper bound, in dp, on banner height; the image's own pixel height is used instead when it is
   * smaller.
   */
  private static final int BANNER_MAX_HEIGHT_DP = 70;

  private BannerFactory() {
  }

  @NonNull
  static View getBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    if (adInfo.isLoaded() && adInfo.getSize() == AdSize.NORMAL) {
      if (isScreenOrientationPortrait(context)) {
        // The file name checked here must be the variant whose bytes getScreenOrientatedCache
        // returns, so both use the same orientation and width tests.
        if ((isScreenWidthLarge(context)
            && isAnimateFormat(adInfo.getStaticPortraitLarge()))
            || (!isScreenWidthLarge(context)
            && isAnimateFormat(adInfo.getStaticPortrait()))) {
          ad = animateBanner(context, adInfo);
        } else {
          ad = staticBanner(context, adInfo);
        }
      } else {
        if ((isScreenWidthLarge(context)
            && isAnimateFormat(adInfo.getStaticLandscapeLarge()))
            || (!isScreenWidthLarge(context)
            && isAnimateFormat(adInfo.getStaticLandscape()))) {
          ad = animateBanner(context, adInfo);
        } else {
          ad = staticBanner(context, adInfo);
        }
      }
    } else {
      ad = emptyBanner(context);
    }
    return ad;
  }

  @NonNull
  private static View staticBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    try {
      ImageView bannerView = new ImageView(context);
      bannerView.setBackgroundColor(Color.TRANSPARENT);
      bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
      bannerView.setAdjustViewBounds(true);
      // If decoding fails and returns null, image.getWidth() throws below and the catch returns an
      // empty banner.
      final Bitmap image = BitmapFactory.decodeByteArray(
          getScreenOrientatedCache(context, adInfo),
          0, getScreenOrientatedCache(context, adInfo).length);
      bannerView.setImageBitmap(image);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          calculateBannerWidth(),
          calculateBannerHeight(context, image.getWidth(), image.getHeight()));
      bannerView.setLayoutParams(layoutParams);
      ad = bannerView;
    } catch (Exception e) {
      ad = emptyBanner(context);
    }
    return ad;
  }

  @NonNull
  private static View animateBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
    View ad;
    try {
      AnimateBannerView bannerView = new AnimateBannerView(context);
      bannerView.setBackgroundColor(Color.TRANSPARENT);
      bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
      bannerView.setAdjustViewBounds(true);
      // A null result from Movie.decodeByteArray makes image.width() throw, and the catch turns
      // that into an empty banner.
      final Movie image = Movie.decodeByteArray(
          getScreenOrientatedCache(context, adInfo),
          0, getScreenOrientatedCache(context, adInfo).length);
      bannerView.setBanner(image);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          calculateBannerWidth(),
          calculateBannerHeight(context, image.width(), image.height()));
      bannerView.setLayoutParams(layoutParams);
      // Starts the animation loop as soon as the view exists, before it is attached.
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
    // Mirrors the four-way choice in getBanner so the decoded bytes match the file name tested
    // there.
    byte[] cache;
    if (isScreenOrientationPortrait(context)) {
      if (isScreenWidthLarge(context)) {
        cache = adInfo.getStaticPortraitLargeCache();
      } else {
        cache = adInfo.getStaticPortraitCache();
      }
    } else {
      if (isScreenWidthLarge(context)) {
        cache = adInfo.getStaticLandscapeLargeCache();
      } else {
        cache = adInfo.getStaticLandscapeCache();
      }
    }
    return cache;
  }

  private static boolean isAnimateFormat(@NonNull String fileName) {
    // Case-insensitive substring match anywhere in the name, so both "AD.GIF" and "a.gif?v=2"
    // count as animated.
    return fileName.toLowerCase().contains(".gif");
  }

  private static boolean isScreenOrientationPortrait(@NonNull Context context) {
    return context.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;
  }

  private static boolean isScreenWidthLarge(@NonNull Context context) {
    return context.getResources().getDisplayMetrics().widthPixels >= BANNER_WIDTH_LARGE;
  }

  private static int calculateBannerWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  /**
   * Example: on a 1080 px wide screen with a 320×50 image, bannerHeight = 1080·50/320 = 168 px;
   * the cap is min(50, 70) = 50 dp, which is 150 px at density 3, so 150 is returned. A zero or
   * negative dimension returns 0.
   */
  private static int calculateBannerHeight(Context context, int originalWidth, int originalHeight) {
    if (originalWidth > 0 && originalHeight > 0) {
      Resources r = context.getResources();
      final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      final float bannerMaxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          Math.min(originalHeight, BANNER_MAX_HEIGHT_DP), r.getDisplayMetrics());
      // Keeps the image's aspect ratio at full screen width; integer division truncates the
      // result.
      final int bannerHeight = (screenWidth * originalHeight) / originalWidth;
      final int calculatedHeight;
      if (bannerHeight > bannerMaxHeight) {
        calculatedHeight = (int) bannerMaxHeight;
      } else {
        calculatedHeight = bannerHeight;
      }
      return calculatedHeight;
    } else {
      return 0;
    }
  }
}
