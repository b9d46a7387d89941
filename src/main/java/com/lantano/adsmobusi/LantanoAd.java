package com.lantano.adsmobusi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * This class is responsible for loading advertising. It must be inflated from your layout.xmls file
 * <p>
 * <com.lantano.adsmobusi.LantanoAd
 * android:id="@+id/main_ad"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * lantano:zone_id="1234" />
 * </p>
 */
public final class LantanoAd extends FrameLayout {

    /**
     * The translucent color of background banner popup constant
     */
    private static final int TRANSLUCENT_BACKGROUND_COLOR = Color.argb(210, 0, 0, 0);

    /**
     * The native background color of the banner constant
     */
    private static final int NATIVE_BACKGROUND_COLOR = Color.argb(255, 242, 242, 242);

    /**
     * The in animation duration
     */
    private static final int DURATION_ANIMATION_IN = 500;

    /**
     * The out animation duration
     */
    private static final int DURATION_ANIMATION_OUT = 500;

    /**
     * The zone identifier that has been set for this loader
     */
    private String zoneId;

    /**
     * The zone whose first request is on its way, so that another load of it waits for that answer
     */
    private String requestingZoneId;

    /**
     * The current advert info
     */
    private AdInfo[] adInfos;

    /**
     * The main banner image that this loader will load
     */
    private ImageView imageBanner;

    /**
     * The native main banner image that this loader will load
     */
    private ImageView imageNativeBanner;

    /**
     * The title advert view layout
     */
    private TextView textNativeBanner;

    /**
     * The store button of the native banner
     */
    private ImageView imageStoreNativeBanner;

    /**
     * The close button native banner
     */
    private ImageView imageNativeClose;

    /**
     * Gif main view image
     */
    private GifImageView gifView;

    /**
     * Main layout of the native banner
     */
    private LinearLayout linearLayoutNativeBanner;

    /**
     * Main layout banner in automatic mode
     */
    private FrameLayout layoutBannerAuto;

    /**
     * The handler for show interstitial ads
     */
    private final Handler handlerInterstitial = new Handler();

    /**
     * The runnable for execute interstitial ads
     */
    private Runnable runnableInterstitial;

    /**
     * The handler for show banner ads
     */
    private final Handler handlerBanner = new Handler();

    /**
     * The runnable for execute banner ads
     */
    private Runnable runnableBanner;

    /**
     * The Lantano video player
     */
    private LantanoVASTPlayer vastPlayer;

    /**
     * The context that has been given to this view
     */
    private Context context;

    /**
     * The ad listener that will dispatch new ads events
     */
    private LantanoAdListener listener;

    /**
     * The viewgroup that will contain the custom animated banner
     */
    private ViewGroup rootLayoutForAnimatedBanner;

    /**
     * Constructor, it must be invoked for Lantano access
     *
     * @param context context reference
     */
    public LantanoAd(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor, it must be invoked for Lantano access
     *
     * @param context context reference
     * @param attrs   attrs reference
     */
    public LantanoAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Constructor, it must be invoked for Lantano access
     *
     * @param context      context reference
     * @param attrs        attrs reference
     * @param defStyleAttr style attr
     */
    public LantanoAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The init method prepare the lantano view for loading ads
     *
     * @param context The context reference for this view
     * @param attrs   The attributes for this view
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        this.context = context;

        // Skipped in the layout editor, where the package manager and permission checks are
        // unavailable.
        if (!isInEditMode()) {
            // We need permissions
            checkPermissions();
            // Check if activity is declared in AndroidManifest.xml
            checkIsActivityDeclared();
        }
        // Prepare the advertising id
        LantanoPlayServicesUtils.prepareAdvertisingId(context);

        // Reset layout banner
        layoutBannerAuto = null;

        // Check the current lantano view attributes
        if (attrs != null) {
            // Get the zone ID attribute
            String zoneIdAttribute = attrs.getAttributeValue("http://lantano.com/schema", "zone_id");
            // An invalid zone_id attribute is ignored silently, leaving zoneId null until
            // load(String) or setZoneId is called.
            if (isZoneIdOK(zoneIdAttribute)) {
                this.zoneId = zoneIdAttribute;
            }
        }

        // Create scratch view layout
        createLayout();

        vastPlayer = new LantanoVASTPlayer(context, new LantanoVASTPlayer.VASTPlayerListener() {
            @Override
            public void onVastReady() {
                LantanoAdLog.d("Ads have been successfully loaded " + LantanoAdType.VAST.toString());
                if (listener != null) listener.onAdsLoaded(LantanoAdType.VAST, LantanoAd.this.zoneId);
            }

            @Override
            public void onVastError() {
                LantanoAdLog.d("Ad screen error");
                if (listener != null) listener.onAdError(LantanoAdType.VAST, LantanoAd.this.zoneId);
            }

            @Override
            public void onVastClick() {
                LantanoAdLog.d("Ad screen has been clicked");
                if (listener != null) listener.onAdScreenClicked(LantanoAdType.VAST);
            }

            @Override
            public void onVastClose() {
                LantanoAdLog.d("Ad screen has been closed");
                if (listener != null) listener.onAdScreenClosed(LantanoAdType.VAST);
            }
        });
    }

    /**
     * This method use the default ad listener and the previous given zone identifier to download the ads
     */
    public void load() {
        load(zoneId);
    }

    /**
     * This method allows you to set a temporal ad listener and download the ads using the previous given zone identifier
     *
     * @param listener The ad listener that will dispatch new ads events, it can't be null
     */
    public void load(@NonNull LantanoAdListener listener) {

        setListener(listener);
        this.load(zoneId);
    }

    /**
     * This method allows you to set a temporal ad listener and the zone identifier to download the ads
     *
     * @param zoneId   The zone identifier for downloading ads, it can't be either null or empty
     * @param listener The ad listener that will dispatch new ads events, it can't be null
     */
    public void load(@NonNull String zoneId, @NonNull LantanoAdListener listener) {

        setListener(listener);
        this.load(zoneId);
    }

    /**
     * This method use the default ad listener and allows you to set a zone identifier to download the ads,
     * this zone identifier will become the preferred one for next calls of this method
     *
     * @param zoneId The zone identifier for downloading ads, it can't be either null or empty
     */
    public void load(@NonNull String zoneId) {

        // Check we have the proper context
        if (context == null || !isZoneIdOK(zoneId))
            throw new LantanoRuntimeException("zoneId can't be either null or empty");

        // Check if same zone
        if (this.zoneId != null && this.zoneId.equalsIgnoreCase(zoneId) && adInfos != null) {

            // Check if is zone is loading
            if (!isZoneLoading()) {
                for (AdInfo adInfo : adInfos) {
                    refreshAutoAd(adInfo.getTypeAdvert());
                }
            }

        } else if (!zoneId.equalsIgnoreCase(requestingZoneId)) {

            // Create the current given zone id
            this.zoneId = zoneId;
            requestingZoneId = zoneId;

            LantanoAdRequestTask task = new LantanoAdRequestTask(context, zoneId, new AdRequestListener() {
                @Override
                public void onAdInfoLoaded(@NonNull AdInfo[] adInfos) {

                    // Save ad info
                    requestingZoneId = null;
                    LantanoAd.this.adInfos = adInfos;

                    // Retrieve all the images in background from the given ad info
                    for (AdInfo adInfo : adInfos) {
                        // Display ad types have their images downloaded first. Any other type is
                        // treated as a video URL for the VAST player.
                        if (adInfo.getTypeAdvert() == LantanoAdType.BANNER || adInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || adInfo.getTypeAdvert() == LantanoAdType.VIDEO) {
                            loadImagesTask(adInfo);
                        } else {
                            vastPlayer.loadVideoWithUrl(adInfo.getLinkUrl());
                        }
                    }
                }

                @Override
                public void onAdInfoFailed() {
                    requestingZoneId = null;
                    LantanoAdLog.d("Error retrieving ads");
                    if (listener != null) listener.onAdReceiveFailed(zoneId);
                }
            });

            // Execute download of ads
            task.execute();
        }
    }

    /**
     * This method is responsible for refresh the current loaded banner.
     * If there is no zone ads loaded, but there was a previous load() method call, this method will trigger the load() call for you.
     * In case this there was no previous load() call, this method will print in logcat the log "There is nothing to refresh. You must call load() method first"
     */
    public void refresh() {
        // With nothing loaded, this falls back to load(), which throws if no zone id has been set
        // yet.
        if (adInfos == null) {
            LantanoAdLog.d("There is nothing to refresh. You must call load() method first");
            load();
        } else if (!isZoneLoading()) {
            for (AdInfo adInfo : adInfos) {
                // Only manual-mode banners are refreshed here. Automatic banners reschedule
                // themselves.
                if (adInfo.getTypeAdvert() == LantanoAdType.BANNER && adInfo.getAuto() == Constants.AutoStates.AUTO_OFF) {
                    refreshAutoAd(adInfo.getTypeAdvert());
                }
            }
        }
    }

    /**
     * This method is responsible for pause the current loaded ads,
     * it is highly recommended to call it when your activity is in background
     */
    public void pause() {
        // Stop executing interstitial
        handlerInterstitial.removeCallbacks(runnableInterstitial);
        // Stop executing banner
        handlerBanner.removeCallbacks(runnableBanner);
    }

    /**
     * This method is responsible for resume the current loaded ads,
     * it is highly recommended to call it when your activity is in foreground
     */
    public void resume() {
        // Calling this with the same zone and loaded ads triggers a refresh of every ad type, not
        // only the ones cancelled by pause(); while the zone's first request is on its way, it
        // does nothing.
        load(zoneId);
    }

    /**
     * This method return the current zone identifier that this view is using either for loading or pre-load ads
     *
     * @return The current zone identifier that this view is using either for loading or pre-load ads
     */
    public String getZoneID() {
        return zoneId;
    }

    /**
     * This method allows you to set manually the zone identifier.
     * If you call this method, please considere that the previous ads display but not the current ones
     * you need to call load() or load(ZoneID) method afterwards
     *
     * @param zoneId The zone identifier it can't be either null or empty
     */
    public void setZoneId(@NonNull String zoneId) {

        if (!isZoneIdOK(zoneId))
            throw new LantanoRuntimeException("zoneId can't be either null or empty");

        this.zoneId = zoneId;
    }

    /**
     * This method returns if the current zone identifier given to this view is fetching entries from the server
     *
     * @return true in case the current zone identifier is currently fetching entries from the server, false otherwise
     */
    public boolean isZoneLoading() {
        if (adInfos != null) {
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getTypeAdvert() == LantanoAdType.BANNER || adInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || adInfo.getTypeAdvert() == LantanoAdType.VIDEO) {

                    // There is no File image
                    if (adInfo.getImgPortrait().length == 0 && adInfo.getImgLandscape().length == 0) {
                        LantanoAdLog.d("LantanoAds is already fetching ads");
                        return true;
                    }
                } else if (adInfo.getTypeAdvert() == LantanoAdType.VAST) {

                    // Loading while there is no video url; a VAST entry that has one leaves the
                    // later entries to be checked.
                    if (TextUtils.isEmpty(adInfo.getLinkUrl())) {
                        LantanoAdLog.d("LantanoAds is already fetching ads");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method returns if the current zone id given to this view has already retrieved at least 1 entry from the server
     *
     * @return true in case the current zone id has already retrieved at least 1 entry from the server, false otherwise
     */
    public boolean isZoneLoaded() {
        if (adInfos != null) {
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getTypeAdvert() == LantanoAdType.BANNER || adInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || adInfo.getTypeAdvert() == LantanoAdType.VIDEO) {
                    // There is a File image
                    if (adInfo.getImgPortrait().length != 0 || adInfo.getImgLandscape().length != 0) {
                        return true;
                    }

                } else if (adInfo.getTypeAdvert() == LantanoAdType.VAST) {

                    // There is a File video url
                    if (!TextUtils.isEmpty(adInfo.getLinkUrl())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method is responsible for displaying the interstitial ads,
     * it must be invoked just in case the load() operation has been called previously
     */
    public void showInterstitial() {
        // Check we have the proper context
        if (context == null || !isZoneIdOK(zoneId))
            throw new LantanoRuntimeException("zoneId can't be either null or empty");

        // Launches every interstitial or video entry in the array, so a zone with several of them
        // opens several activities.
        if (!isZoneLoading() && adInfos != null) {
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || adInfo.getTypeAdvert() == LantanoAdType.VIDEO) {

                    launchInterstitialActivity(adInfo);
                }
            }
        } else {
            LantanoAdLog.d("Did you call load() method? Maybe there was an error loading ads, or they are not loaded yet");
        }
    }

    /**
     * This method is responsible for displaying the VAST ads,
     * it must be invoked just in case the load() operation has been called previously
     */
    public void showVast() {

        // Check we have the proper context
        if (context == null || !isZoneIdOK(zoneId))
            throw new LantanoRuntimeException("zoneId can't be either null or empty");

        if (!isZoneLoading() && adInfos != null) {
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getTypeAdvert() == LantanoAdType.VAST) {

                    // Plays once for each VAST entry in the array.
                    vastPlayer.play();
                }
            }
        } else {
            LantanoAdLog.d("Did you call load() method? Maybe there was an error loading ads, or they are not loaded yet");
        }
    }

    /**
     * This method allows you to choose the view layout container for the banner automatic ads.
     * This is going to be popular in case you choose TOP or BOTTOM position for the automatic animated banner ad.
     *
     * @param rootLayoutForAnimatedBanner The view layout container for the banner automatic ads
     */
    public void setRootLayoutForAnimatedBanner(@NonNull View rootLayoutForAnimatedBanner) {
        setRootLayoutForAnimatedBanner((ViewGroup) rootLayoutForAnimatedBanner);
    }

    /**
     * This method allows you to choose the viewgroup container for the banner automatic ads.
     * This is going to be popular in case you choose TOP or BOTTOM position for the automatic animated banner ad.
     *
     * @param rootLayoutForAnimatedBanner The view group
     */
    public void setRootLayoutForAnimatedBanner(@NonNull ViewGroup rootLayoutForAnimatedBanner) {
        this.rootLayoutForAnimatedBanner = rootLayoutForAnimatedBanner;
    }

    /**
     * This method allows you to set manually the local listener
     *
     * @param listener The listener to be called when ads are received from server or error happened, it can be null
     */
    public void setListener(@Nullable LantanoAdListener listener) {
        this.listener = listener;
    }

    /**
     * This method check if the zoneId given to this view is OK
     **/
    private boolean isZoneIdOK(@NonNull String zoneId) {
        // The null check is kept despite @NonNull, because callers pass fields that may be null.
        return zoneId != null && !TextUtils.isEmpty(zoneId.trim());
    }

    /**
     * This method check if the interstitial and VAST activities have been declared in Manifest.xml
     **/
    private void checkIsActivityDeclared() {

        Intent intent = new Intent(context, LantanoAdActivity.class);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Fails early when the activity is not declared, rather than failing later when the ad is
        // started.
        if (resolveInfos.size() <= 0)
            throw new LantanoRuntimeException("Missing LantanoAdActivity declaration in the AndroidManifest.xml file");

        intent = new Intent(context, LantanoVASTActivity.class);
        resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() <= 0)
            throw new LantanoRuntimeException("Missing LantanoVASTActivity declaration in the AndroidManifest.xml file");
    }

    /**
     * This method check if the lantano permissions are set up.
     **/
    private void checkPermissions() {
        // Check permission INTERNET
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
            throw new LantanoRuntimeException("Missing <uses-permission android:name=\"android.permission.INTERNET\" /> entry in the AndroidManifest.xml file");

        // Check permission ACCESS_NETWORK_STATE
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
            throw new LantanoRuntimeException("Missing <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> entry in the AndroidManifest.xml file");
    }

    /**
     * This method is responsible for creating the layout of the automatic banner.
     */
    @NonNull
    private FrameLayout createAnimatedBannerLayout(final @NonNull AdInfo adInfo, byte[] arrayImage) {
        // Create the main layout
        FrameLayout layoutMainAuto = new FrameLayout(context);
        // Only 300x250 banners dim the screen behind them.
        if (adInfo.getBannerSize() == Constants.BannerSize.B300x250)
            layoutMainAuto.setBackgroundColor(TRANSLUCENT_BACKGROUND_COLOR);
        else layoutMainAuto.setBackgroundColor(Color.TRANSPARENT);

        if (adInfo.getBannerSize() == Constants.BannerSize.NATIVE) {

            // Create native banner main layout
            LinearLayout linearLayoutNativeBanner = new LinearLayout(context);
            linearLayoutNativeBanner.setBackgroundColor(NATIVE_BACKGROUND_COLOR);
            linearLayoutNativeBanner.setOnClickListener(adOnClickListener);
            linearLayoutNativeBanner.setOrientation(LinearLayout.HORIZONTAL);

            // Create icon layout
            ImageView imageNativeBanner = new ImageView(context);
            imageNativeBanner.setBackgroundColor(Color.TRANSPARENT);
            imageNativeBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            imageNativeBanner.setOnClickListener(adOnClickListener);
            imageNativeBanner.setAdjustViewBounds(true);

            LinearLayout.LayoutParams imageNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageNativeBannerParams.leftMargin = 10;
            imageNativeBannerParams.topMargin = 10;
            imageNativeBannerParams.rightMargin = 10;
            imageNativeBannerParams.bottomMargin = 10;
            linearLayoutNativeBanner.addView(imageNativeBanner, imageNativeBannerParams);

            // Create title and description layout
            TextView textNativeBanner = new TextView(context);
            textNativeBanner.setOnClickListener(adOnClickListener);
            textNativeBanner.setMaxLines(2);
            textNativeBanner.setGravity(Gravity.CENTER_VERTICAL);
            textNativeBanner.setTextColor(Color.BLACK);

            LinearLayout.LayoutParams textNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            textNativeBannerParams.leftMargin = 10;
            textNativeBannerParams.topMargin = 10;
            textNativeBannerParams.rightMargin = 10;
            textNativeBannerParams.bottomMargin = 10;
            linearLayoutNativeBanner.addView(textNativeBanner, textNativeBannerParams);

            // Create store icon layout button
            ImageView imageStoreNativeBanner = new ImageView(context);
            imageStoreNativeBanner.setBackgroundColor(Color.TRANSPARENT);
            imageStoreNativeBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            imageStoreNativeBanner.setOnClickListener(adOnClickListener);
            imageStoreNativeBanner.setAdjustViewBounds(true);

            LinearLayout.LayoutParams imageStoreNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageStoreNativeBannerParams.rightMargin = 10;
            linearLayoutNativeBanner.addView(imageStoreNativeBanner, imageStoreNativeBannerParams);

            // Assign store icon
            imageStoreNativeBanner.setImageDrawable(Drawables.STORE_BUTTON.decodeImage(context));

            // Initialize image banner close parameters
            final int closeNativeButtonSize = BitmapUtils.convertDpToPx(context, 35);

            // Create image close layout button, this button could be in the left position or the conventional right position
            final ImageView imageNativeClose = new ImageView(context);
            imageNativeClose.setBackgroundColor(Color.TRANSPARENT);
            imageNativeClose.setImageDrawable(Drawables.CLOSE_BUTTON.decodeImage(context));
            imageNativeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button stops repeated taps from starting the slide-out more
                    // than once.
                    imageNativeClose.setClickable(false);
                    animateBannerLayoutOut(adInfo.getPosition(), adInfo, false);

                    LantanoAdLog.d("Banner has been closed");
                    if (listener != null) listener.onAdBannerClosed();
                }
            });
            // A close visibility of 0 hides the native close button, so the banner can then only
            // leave on its timeout.
            if (adInfo.getBannerCloseVisibility() == 0)
                imageNativeClose.setVisibility(View.GONE);
            else {
                LinearLayout.LayoutParams imageNativeCloseParams = new LinearLayout.LayoutParams(closeNativeButtonSize, closeNativeButtonSize);
                // A close position of 0 inserts the button as the first child, to the left of the
                // icon.
                if (adInfo.getBannerClosePosition() == 0)
                    linearLayoutNativeBanner.addView(imageNativeClose, 0, imageNativeCloseParams);
                else linearLayoutNativeBanner.addView(imageNativeClose, imageNativeCloseParams);
            }

            layoutMainAuto.addView(linearLayoutNativeBanner);

            // Obtain image banner bitmap from the given byte array
            Bitmap bitmap = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);

            // Assign image
            imageNativeBanner.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            imageNativeBanner.setTag(adInfo.getLinkUrl());

            // Assign title and description
            textNativeBanner.setText(adInfo.getTitle() + "\n" + adInfo.getDescription());
            textNativeBanner.setTag(adInfo.getLinkUrl());

            // Assign link store
            imageStoreNativeBanner.setTag(adInfo.getLinkUrl());

            int layoutWidth = calculateBannerWidth();
            int layoutHeight = calculateBannerHeight(adInfo, bitmap.getWidth(), bitmap.getHeight());

            // Create main layout Parameters
            FrameLayout.LayoutParams linearLayoutNativeBannerParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            linearLayoutNativeBanner.setLayoutParams(linearLayoutNativeBannerParams);
            linearLayoutNativeBanner.setTag(adInfo.getLinkUrl());
            linearLayoutNativeBanner.setVisibility(View.VISIBLE);

        } else {

            // Same URL-based GIF check as the manual banner path.
            if (adInfo.getImgUrlPortrait().toLowerCase().contains(".gif") || adInfo.getImgUrlLandscape().toLowerCase().contains(".gif")) {

                // Create image banner layout
                GifImageView gifViewAuto = new GifImageView(context);
                gifViewAuto.setBackgroundColor(Color.TRANSPARENT);
                gifViewAuto.setScaleType(ImageView.ScaleType.FIT_XY);
                gifViewAuto.setOnClickListener(adOnClickListener);

                try {
                    gifViewAuto.setBytes(arrayImage);

                    int layoutWidth = calculateBannerWidth();
                    int layoutHeight = calculateBannerHeight(adInfo, gifViewAuto.getGifWidth(), gifViewAuto.getGifHeight());

                    // Create main layout Parameters
                    FrameLayout.LayoutParams gifViewAutoParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                    gifViewAutoParams.gravity = Gravity.CENTER;
                    gifViewAuto.setTag(adInfo.getLinkUrl());
                    gifViewAuto.setAdjustViewBounds(true);

                    gifViewAuto.startAnimation();
                    layoutMainAuto.addView(gifViewAuto, gifViewAutoParams);
                } catch (Exception ex) {
                }

            } else {

                // Create image banner layout
                ImageView imageBannerAuto = new ImageView(context);
                imageBannerAuto.setBackgroundColor(Color.TRANSPARENT);
                imageBannerAuto.setScaleType(ImageView.ScaleType.FIT_XY);
                imageBannerAuto.setOnClickListener(adOnClickListener);

                try {
                    // Obtain image banner bitmap from the given byte array
                    Bitmap bitmap = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);

                    // Assign image
                    imageBannerAuto.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));

                    int layoutWidth = calculateBannerWidth();
                    int layoutHeight = calculateBannerHeight(adInfo, bitmap.getWidth(), bitmap.getHeight());

                    // Create main layout Parameters
                    FrameLayout.LayoutParams imageBannerAutoParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                    imageBannerAutoParams.gravity = Gravity.CENTER;
                    imageBannerAuto.setTag(adInfo.getLinkUrl());
                    imageBannerAuto.setAdjustViewBounds(true);

                    layoutMainAuto.addView(imageBannerAuto, imageBannerAutoParams);
                } catch (Exception ex) {
                }
            }

            // Display close button only on 300x250 banners
            if (adInfo.getBannerSize() == Constants.BannerSize.B300x250 && adInfo.getBannerCloseVisibility() == 1) {

                // Initialize image banner close parameters
                final int closeButtonSize = BitmapUtils.convertDpToPx(context, 35);
                final int closeButtonMargin = BitmapUtils.convertDpToPx(context, 2);

                // Create image close layout button, this button could be in the left position or the conventional right position
                final ImageView imageClose = new ImageView(context);
                imageClose.setBackgroundColor(Color.TRANSPARENT);
                imageClose.setImageDrawable(Drawables.CLOSE_BUTTON.decodeImage(context));
                imageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageClose.setClickable(false);
                        animateBannerLayoutOut(adInfo.getPosition(), adInfo, false);

                        LantanoAdLog.d("Banner has been closed");
                        if (listener != null) listener.onAdBannerClosed();
                    }
                });

                // Check the display metrics from the activity context that has been set up
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                // Create main params for close imageview
                FrameLayout.LayoutParams imageCloseParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
                // A close position of 0 puts the button at the left edge. Any other value puts it
                // at the right edge of the screen width, e.g. a 1080 px wide screen with a 105 px
                // button and a 6 px margin gives a left margin of 969.
                imageCloseParams.leftMargin = adInfo.getBannerClosePosition() == 0 ? closeButtonMargin : displayMetrics.widthPixels - closeButtonSize - closeButtonMargin;
                imageCloseParams.topMargin = closeButtonMargin;
                imageCloseParams.rightMargin = closeButtonMargin;
                imageCloseParams.bottomMargin = closeButtonMargin;
                layoutMainAuto.addView(imageClose, imageCloseParams);
            }
        }

        return layoutMainAuto;
    }

    /**
     * This method is responsible for creating the lantano banner views: the image banner, the gif banner and the native layout
     */
    private void createLayout() {

        // Create image banner layout
        imageBanner = new ImageView(context);
        imageBanner.setBackgroundColor(Color.TRANSPARENT);
        imageBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        imageBanner.setOnClickListener(adOnClickListener);

        // Create the image banner layout parameters
        FrameLayout.LayoutParams imageBannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 0);
        imageBannerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(imageBanner, imageBannerParams);

        // Create gif layout
        gifView = new GifImageView(context);
        gifView.setBackgroundColor(Color.TRANSPARENT);
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifView.setOnClickListener(adOnClickListener);

        // Create the gif layout parameters
        FrameLayout.LayoutParams gifViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 0);
        // This sets the gravity on the image banner params again, so the GIF params keep their
        // default gravity.
        imageBannerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(gifView, gifViewParams);

        // Create native banner layer
        createNativeLayout();
    }

    /**
     * This method is responsible for creating the native banner views: icon, title and description, and store button
     */
    private void createNativeLayout() {

        // Create native banner main layout
        linearLayoutNativeBanner = new LinearLayout(context);
        linearLayoutNativeBanner.setBackgroundColor(NATIVE_BACKGROUND_COLOR);
        linearLayoutNativeBanner.setOnClickListener(adOnClickListener);
        linearLayoutNativeBanner.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams linearLayoutNativeBannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        addView(linearLayoutNativeBanner, linearLayoutNativeBannerParams);

        // Create icon layout
        imageNativeBanner = new ImageView(context);
        imageNativeBanner.setBackgroundColor(Color.TRANSPARENT);
        imageNativeBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        imageNativeBanner.setOnClickListener(adOnClickListener);
        imageNativeBanner.setAdjustViewBounds(true);

        LinearLayout.LayoutParams imageNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageNativeBannerParams.leftMargin = 10;
        imageNativeBannerParams.topMargin = 10;
        imageNativeBannerParams.rightMargin = 10;
        imageNativeBannerParams.bottomMargin = 10;
        linearLayoutNativeBanner.addView(imageNativeBanner, imageNativeBannerParams);

        // Create title and description layout
        textNativeBanner = new TextView(context);
        textNativeBanner.setOnClickListener(adOnClickListener);
        textNativeBanner.setMaxLines(2);
        textNativeBanner.setGravity(Gravity.CENTER_VERTICAL);
        textNativeBanner.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams textNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        textNativeBannerParams.leftMargin = 10;
        textNativeBannerParams.topMargin = 10;
        textNativeBannerParams.rightMargin = 10;
        textNativeBannerParams.bottomMargin = 10;
        linearLayoutNativeBanner.addView(textNativeBanner, textNativeBannerParams);

        // Create store icon layout button
        imageStoreNativeBanner = new ImageView(context);
        imageStoreNativeBanner.setBackgroundColor(Color.TRANSPARENT);
        imageStoreNativeBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        imageStoreNativeBanner.setOnClickListener(adOnClickListener);
        imageStoreNativeBanner.setAdjustViewBounds(true);

        LinearLayout.LayoutParams imageStoreNativeBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageStoreNativeBannerParams.rightMargin = 10;
        linearLayoutNativeBanner.addView(imageStoreNativeBanner, imageStoreNativeBannerParams);

        // Assign store icon
        imageStoreNativeBanner.setImageDrawable(Drawables.STORE_BUTTON.decodeImage(context));
    }

    /**
     * This listener is responsible for handling the view clicked event when the user clicks on the image banner
     */
    private final View.OnClickListener adOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The first banner entry takes the clicked view's tag as its link, so each view that
            // uses this listener must have a tag set. adInfos must be non-null by the time of a
            // click. The link opens once, however many banner entries the zone has.
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getTypeAdvert() == LantanoAdType.BANNER) {
                    // The tag holds the link URL set when the banner was inflated.
                    adInfo.setLinkUrl(v.getTag().toString());
                    showClick(context, adInfo);

                    LantanoAdLog.d("Banner has been clicked");
                    if (listener != null) listener.onAdBannerClicked();
                    break;
                }
            }
        }
    };

    /**
     * This method is responsible for inflate the image banner layout and automatically set the image banner layer content.
     * The way how to display the image banner, the measurement and position of it
     */
    private void inflateManualBanner(final @NonNull AdInfo adInfo, @NonNull byte[] arrayImage) {

        // All three banner views are hidden first so that only the one matching this ad ends up
        // visible.
        gifView.setVisibility(View.GONE);
        imageBanner.setVisibility(View.GONE);
        linearLayoutNativeBanner.setVisibility(View.GONE);

        if (adInfo.getBannerSize() == Constants.BannerSize.NATIVE) {

            // Obtain image banner bitmap from the given byte array
            Bitmap bitmap = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);

            // Assign image
            imageNativeBanner.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            imageNativeBanner.setTag(adInfo.getLinkUrl());

            // Assign title and description
            textNativeBanner.setText(adInfo.getTitle() + "\n" + adInfo.getDescription());
            textNativeBanner.setTag(adInfo.getLinkUrl());

            // Assign link store
            imageStoreNativeBanner.setTag(adInfo.getLinkUrl());

            // Any previous close button is removed before a new one is created, so a reinflated
            // native banner never shows two.
            if (imageNativeClose != null) linearLayoutNativeBanner.removeView(imageNativeClose);

            if (adInfo.getBannerCloseVisibility() == 1) {

                // Initialize image banner close parameters
                final int closeNativeButtonSize = BitmapUtils.convertDpToPx(context, 35);

                // Create image close layout button, this button could be in the left position or the conventional right position
                imageNativeClose = new ImageView(context);
                imageNativeClose.setBackgroundColor(Color.TRANSPARENT);
                imageNativeClose.setImageDrawable(Drawables.CLOSE_BUTTON.decodeImage(context));
                imageNativeClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In manual mode, closing only hides the native layout. No listener is
                        // told and no refresh is scheduled.
                        linearLayoutNativeBanner.setVisibility(View.GONE);
                    }
                });

                LinearLayout.LayoutParams imageNativeCloseParams = new LinearLayout.LayoutParams(closeNativeButtonSize, closeNativeButtonSize);
                if (adInfo.getBannerClosePosition() == 0)
                    linearLayoutNativeBanner.addView(imageNativeClose, 0, imageNativeCloseParams);
                else linearLayoutNativeBanner.addView(imageNativeClose, imageNativeCloseParams);
            }

            int layoutWidth = calculateBannerWidth();
            int layoutHeight = calculateBannerHeight(adInfo, bitmap.getWidth(), bitmap.getHeight());

            // Create main layout Parameters
            FrameLayout.LayoutParams linearLayoutNativeBannerParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            linearLayoutNativeBanner.setLayoutParams(linearLayoutNativeBannerParams);
            linearLayoutNativeBanner.setTag(adInfo.getLinkUrl());
            linearLayoutNativeBanner.setVisibility(View.VISIBLE);

        } else {

            // The choice between GIF and bitmap depends only on the URLs containing ".gif", not on
            // the downloaded bytes.
            if (adInfo.getImgUrlPortrait().toLowerCase().contains(".gif") || adInfo.getImgUrlLandscape().toLowerCase().contains(".gif")) {

                try {
                    // Any failure while decoding or sizing the GIF leaves the GIF view hidden and
                    // is ignored.
                    gifView.setBytes(arrayImage);

                    int layoutWidth = calculateBannerWidth();
                    int layoutHeight = calculateBannerHeight(adInfo, gifView.getGifWidth(), gifView.getGifHeight());

                    // Create the image loader banner layout parameters
                    FrameLayout.LayoutParams gifViewParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                    gifViewParams.gravity = Gravity.CENTER;

                    // Assign the given image
                    gifView.setVisibility(View.VISIBLE);
                    gifView.setLayoutParams(gifViewParams);
                    gifView.setAdjustViewBounds(true);
                    gifView.setTag(adInfo.getLinkUrl());
                    gifView.startAnimation();
                } catch (Exception ex) {
                }

            } else {

                try {
                    // Obtain image banner bitmap from the given byte array
                    Bitmap bitmap = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);

                    // Assign image
                    imageBanner.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));

                    int layoutWidth = calculateBannerWidth();
                    int layoutHeight = calculateBannerHeight(adInfo, bitmap.getWidth(), bitmap.getHeight());

                    // Create the image loader banner layout parameters
                    FrameLayout.LayoutParams imageBannerParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                    imageBannerParams.gravity = Gravity.CENTER;

                    // Assign the given image
                    imageBanner.setVisibility(View.VISIBLE);
                    imageBanner.setLayoutParams(imageBannerParams);
                    imageBanner.setAdjustViewBounds(true);
                    imageBanner.setTag(adInfo.getLinkUrl());
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * This method returns the banner width, which always matches the parent
     */
    private int calculateBannerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * This method allows us to calculate the banner height depending on the device configuration and the banner size received
     */
    private int calculateBannerHeight(final @NonNull AdInfo adInfo, int width, int height) {

        int layoutHeight;

        // Determinate width and height of the device
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        if (adInfo.getBannerSize() == Constants.BannerSize.B300x250) {
            boolean isLandscape = widthPixels > heightPixels;
            // 300x250 banners ignore the image size and take a fraction of the screen height: two
            // thirds in landscape, one third in portrait. On a 1920 px tall portrait screen that
            // is 640 px.
            layoutHeight = isLandscape ? heightPixels * 2 / 3 : heightPixels / 3;
        } else {
            // Scale to the device width, limited to a maximum height in dp
            Resources r = this.getResources();
            // The cap is 70 dp for native banners and otherwise the image's own pixel height read
            // as dp, so a 50 px tall image is capped at 50 dp (150 px at density 3).
            float maxHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adInfo.getBannerSize() == Constants.BannerSize.NATIVE ? 70 : height, r.getDisplayMetrics());

            // Derived height follows the image aspect ratio at full screen width, e.g. a 320x50
            // image on a 1080 px wide screen gives 1080 * 50 / 320 = 168 px. A width of zero would
            // throw ArithmeticException here.
            layoutHeight = widthPixels * height / width;
            // The cap only ever lowers the aspect-ratio height and never raises it.
            if (layoutHeight > maxHeightPx) layoutHeight = (int) maxHeightPx;
        }

        return layoutHeight;
    }

    /**
     * This method is responsible for trigger the animation in of banner automatic.
     * After the banner timeout it will execute animateBannerLayoutOut method.
     */
    private void animateBannerLayoutIn(final @NonNull AdInfo adInfo) {

        final Constants.BannerAutoPosition bannerPosition = adInfo.getPosition();
        TranslateAnimation translateAnimation;
        if (bannerPosition == Constants.BannerAutoPosition.BOTTOM)
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        else
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(DURATION_ANIMATION_IN);
        layoutBannerAuto.startAnimation(translateAnimation);

        // Execute animation out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateBannerLayoutOut(bannerPosition, adInfo, true);
            }
        }, (adInfo.getTimeout() * 1000) + DURATION_ANIMATION_IN);
    }

    /**
     * This method is responsible for trigger the animation out of banner automatic.
     * It will listen to the animation end event and execute removeAnimatedBannerLayout method.
     */
    private void animateBannerLayoutOut(Constants.BannerAutoPosition bannerPosition, final @NonNull AdInfo adInfo, final boolean autoRefresh) {

        if (layoutBannerAuto != null) {

            TranslateAnimation translateAnimation;
            if (bannerPosition == Constants.BannerAutoPosition.BOTTOM)
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            else
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);

            translateAnimation.setDuration(DURATION_ANIMATION_OUT);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A new automatic ad is fetched only when the slide-out was timed rather than
                    // triggered by the close button, and the activity still has focus. This cast
                    // requires the context to be an Activity.
                    removeAnimatedBannerLayout(adInfo, autoRefresh && ((Activity) context).hasWindowFocus());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layoutBannerAuto.startAnimation(translateAnimation);
        }

    }

    /**
     * This method is responsible for remove the inflated banner when the animation has ended or stopped.
     * In case this was an automatic banner, it is going to refresh banner in automatic mode.
     *
     * @param fetchNextAd when true, a new ad is fetched after removing the banner if the ad has a repeat time
     */
    private void removeAnimatedBannerLayout(final @NonNull AdInfo adInfo, final boolean fetchNextAd) {
        // Posting the removal defers it until the animation callback has returned, so the view is
        // not detached from its parent during its own animation dispatch.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The null check keeps the removal from running twice when a close click and the
                // timed slide-out both finish.
                if (layoutBannerAuto != null) {
                    // Clear the layout bottom
                    ViewGroup rootLayout = rootLayoutForAnimatedBanner != null ? rootLayoutForAnimatedBanner : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
                    rootLayout.removeView(layoutBannerAuto);
                    layoutBannerAuto = null;

                    // Check if we should ask for fetching ads
                    if (fetchNextAd && adInfo.getRepeatTime() != 0)
                        refreshAutoAd(adInfo.getTypeAdvert());
                }
            }
        });
    }

    /**
     * This method is responsible for executing the async task that will prepare the next auto ad fetching
     *
     * @param adInfo The ad info retrieved with the zone id given
     */
    private void refreshImagesTask(final @NonNull AdInfo adInfo) {
        ImageLoader loaderImagesTask = new ImageLoader(new ImageLoaderListener() {
            @Override
            public void onImagesLoadCompleted(final @NonNull AdInfo resultAdInfo) {

                // A refreshed automatic banner is not shown immediately but scheduled after the
                // computed delay.
                if (resultAdInfo.getTypeAdvert() == LantanoAdType.BANNER && resultAdInfo.getAuto() == Constants.AutoStates.AUTO_ON && resultAdInfo.getRepeatTime() != 0) {

                    // The wait before the next automatic banner is the repeat time minus the time
                    // the banner stays on screen, e.g. repeat 60 and timeout 15 waits 45 s.
                    // Math.abs keeps the delay non-negative when the timeout is larger than the
                    // repeat time.
                    long delayedSecs = Math.abs(resultAdInfo.getRepeatTime() - resultAdInfo.getTimeout());
                    runnableBanner = new Runnable() {
                        @Override
                        public void run() {
                            // The banner is shown only if the activity still has focus and no
                            // automatic banner is on screen, so two automatic banners are never
                            // stacked.
                            if (((Activity) context).hasWindowFocus()) if (layoutBannerAuto == null)
                                showAnimatedBanner(resultAdInfo);
                        }
                    };
                    // The runnable is stored in a field so pause() can remove it. Only the most
                    // recently posted runnable can be removed that way.
                    handlerBanner.postDelayed(runnableBanner, delayedSecs * 1000);

                } else if ((resultAdInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || resultAdInfo.getTypeAdvert() == LantanoAdType.VIDEO) && resultAdInfo.getAuto() == Constants.AutoStates.AUTO_ON) {

                    if (resultAdInfo.getRepeatTime() != 0) {
                        // Uses the same repeat-minus-timeout delay as banners. No repeat is
                        // scheduled when the repeat time is zero.
                        long delayedSec = Math.abs(resultAdInfo.getRepeatTime() - resultAdInfo.getTimeout());
                        runnableInterstitial = new Runnable() {
                            @Override
                            public void run() {
                                launchInterstitialActivity(resultAdInfo);
                            }
                        };
                        handlerInterstitial.postDelayed(runnableInterstitial, delayedSec * 1000);
                    }

                } else if (resultAdInfo.getTypeAdvert() == LantanoAdType.BANNER && resultAdInfo.getAuto() == Constants.AutoStates.AUTO_OFF) {
                    showManualBanner(resultAdInfo);
                } else {
                    // Reached only for automatic interstitial or video ads. Manual interstitials
                    // are reported only by loadImagesTask.
                    LantanoAdLog.d("Ads have been successfully loaded " + adInfo.getTypeAdvert().toString());
                    if (listener != null)
                        listener.onAdsLoaded(resultAdInfo.getTypeAdvert(), resultAdInfo.getZoneId());
                }
            }

            @Override
            public void onImagesLoadFailed() {
                LantanoAdLog.d("Error retrieving ads");
                if (listener != null) listener.onAdReceiveFailed(adInfo.getZoneId());
            }
        });

        // Execute download of ads
        loaderImagesTask.execute(adInfo);
    }

    /**
     * This method is responsible for executing the async task that will retrieve all images from the ad info
     *
     * @param adInfo The ad info retrieved with the zone id given
     */
    private void loadImagesTask(final @NonNull AdInfo adInfo) {

        ImageLoader loaderImagesTask = new ImageLoader(new ImageLoaderListener() {
            @Override
            public void onImagesLoadCompleted(final @NonNull AdInfo resultAdInfo) {
                try {
                    // The listener hears of a successful load before the ad is shown. Exceptions
                    // from showing the ad are swallowed here.
                    LantanoAdLog.d("Ads have been successfully loaded " + adInfo.getTypeAdvert().toString());
                    if (listener != null)
                        listener.onAdsLoaded(adInfo.getTypeAdvert(), adInfo.getZoneId());

                    if (resultAdInfo.getTypeAdvert() == LantanoAdType.BANNER)
                        showBanner(resultAdInfo);
                    else if (resultAdInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || resultAdInfo.getTypeAdvert() == LantanoAdType.VIDEO)
                        showInterstitial(resultAdInfo);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onImagesLoadFailed() {
                LantanoAdLog.d("Error retrieving ads");
                if (listener != null) listener.onAdReceiveFailed(adInfo.getZoneId());
            }
        });

        // Execute download of ads
        loaderImagesTask.execute(adInfo);
    }

    /**
     * This method is responsible for return the image byte array depending on the device configuration
     *
     * @return The image byte array
     */
    private byte[] getArrayImage(final @NonNull AdInfo adInfo) {

        // Detect orientation changed
        byte[] arrayImage;
        // Any orientation other than portrait, including undefined, uses the landscape image.
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
            arrayImage = adInfo.getImgPortrait();
        else arrayImage = adInfo.getImgLandscape();
        return arrayImage;
    }

    /**
     * This method is responsible for refresh the automatic ads
     *
     * @param typeAdvert The AdType for the ad
     */
    private void refreshAutoAd(final LantanoAdType typeAdvert) {

        LantanoAdRequestTask task = new LantanoAdRequestTask(context, zoneId, new AdRequestListener() {
            @Override
            public void onAdInfoLoaded(@NonNull AdInfo[] adInfos) {

                // Retrieve all the images in background from the given ad info
                for (AdInfo adInfo : adInfos) {
                    // Only entries of the type being refreshed are used. Other types in the
                    // response are ignored.
                    if (adInfo.getTypeAdvert() == typeAdvert) {

                        // Update value
                        for (int i = 0; i < LantanoAd.this.adInfos.length; i++)
                            if (LantanoAd.this.adInfos[i].getTypeAdvert() == typeAdvert)
                                LantanoAd.this.adInfos[i] = adInfo;

                        if (adInfo.getTypeAdvert() == LantanoAdType.BANNER || adInfo.getTypeAdvert() == LantanoAdType.INTERSTITIAL || adInfo.getTypeAdvert() == LantanoAdType.VIDEO) {
                            refreshImagesTask(adInfo);
                        } else {
                            vastPlayer.loadVideoWithUrl(adInfo.getLinkUrl());
                        }
                    }
                }
            }

            @Override
            public void onAdInfoFailed() {
                LantanoAdLog.d("Error retrieving ads");
                if (listener != null) listener.onAdReceiveFailed(zoneId);
            }
        });

        // Execute download of ads
        task.execute();
    }

    /**
     * This method allow us to create the banner animated target and animate in it.
     * After the animation has ended, the behavior will be managed by the event dispatch.
     */
    private void showAnimatedBanner(final @NonNull AdInfo adInfo) {

        byte[] arrayImage = getArrayImage(adInfo);
        // The field is set before animateBannerLayoutIn runs, because that method animates it.
        layoutBannerAuto = createAnimatedBannerLayout(adInfo, arrayImage);

        // Place the layout at the top or the bottom of the root layout
        FrameLayout.LayoutParams layoutBannerAutoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (adInfo.getPosition() == Constants.BannerAutoPosition.TOP)
            layoutBannerAutoParams.gravity = Gravity.TOP;
        else
            layoutBannerAutoParams.gravity = Gravity.BOTTOM;

        // Add the layout to the root layout
        ViewGroup rootLayout = rootLayoutForAnimatedBanner != null ? rootLayoutForAnimatedBanner : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Requires either an explicit root layout or an Activity context whose content view is a
        // ViewGroup.
        rootLayout.addView(layoutBannerAuto, layoutBannerAutoParams);
        animateBannerLayoutIn(adInfo);

        // Execute pixel task
        LantanoPixelTask task = new LantanoPixelTask(adInfo.getPixelUrl());
        task.execute();

        LantanoAdLog.d("Banner has been displayed");
        if (listener != null) listener.onAdBannerShowed();
    }

    /**
     * This method is responsible for showing the advert link.
     *
     * @param context The context reference.
     */
    private void showClick(final @NonNull Context context, final @NonNull AdInfo adInfo) {
        try {
            // Failures to parse or open the link are swallowed, so a bad URL makes the click do
            // nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLinkUrl()));
            context.startActivity(intent);
        } catch (Exception ex) {
            // The link can't be opened.
        }
    }

    /**
     * This method shows the banner either animated (automatic mode) or inflated in the layout (manual mode).
     */
    private void showBanner(final @NonNull AdInfo adInfo) {
        if (adInfo.getAuto() == Constants.AutoStates.AUTO_ON)
            showAnimatedBanner(adInfo);
        else showManualBanner(adInfo);
    }

    /**
     * This method allow us to inflate the banner in the xml layout
     */
    private void showManualBanner(final @NonNull AdInfo adInfo) {

        byte[] arrayImage = getArrayImage(adInfo);
        inflateManualBanner(adInfo, arrayImage);

        // Execute pixel task
        LantanoPixelTask task = new LantanoPixelTask(adInfo.getPixelUrl());
        task.execute();

        LantanoAdLog.d("Banner has been displayed");
        if (listener != null) listener.onAdBannerShowed();
    }

    /**
     * This method launches the interstitial activity when the ad is in automatic mode.
     * After the interstitial activity has ended, the behavior will be managed by the event dispatch.
     */
    private void showInterstitial(final @NonNull AdInfo adInfo) {
        // Manual interstitials are not launched here. They wait for showInterstitial() to be
        // called.
        if (adInfo.getAuto() == Constants.AutoStates.AUTO_ON) launchInterstitialActivity(adInfo);
    }

    /**
     * This method is responsible for opening the interstitial activity
     */
    private void launchInterstitialActivity(final @NonNull AdInfo adInfo) {

        // Requires an Activity context for both the focus check and runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Check if the application is ready
                if (!((Activity) context).hasWindowFocus()) SystemClock.sleep(200);

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Start interstitial activity
                        LantanoAdActivity.start(context, adInfo, new LantanoAdActivityListener() {
                            @Override
                            public void onAdScreenClosed() {
                                LantanoAdLog.d("Ad screen has been closed");
                                if (listener != null) listener.onAdScreenClosed(LantanoAdType.INTERSTITIAL);
                            }

                            @Override
                            public void onAdScreenShowed() {
                                LantanoAdLog.d("Ad screen has been opened");
                                if (listener != null) listener.onAdScreenOpened(LantanoAdType.INTERSTITIAL);
                            }

                            @Override
                            public void onAdScreenClicked() {
                                LantanoAdLog.d("Ad screen has been clicked");
                                if (listener != null) listener.onAdScreenClicked(LantanoAdType.INTERSTITIAL);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
