/*
 * Shows a full-screen ad: either a static or GIF image chosen by device orientation, or a video
 * played in a WebView page driven by JavaScript. The static start method puts the ad data and
 * listener into static fields and launches the activity. onCreate then builds layered views and
 * takes the image path or the video path, depending on whether the video url is empty. Image
 * clicks open the ad link, and the close button and back key become active after the ad's close
 * delay. A timeout, a pause, or a completed or empty video message finishes the activity.
 * onDestroy reports the close and clears the static listener and ad data.
 */
package com.lantano.adsmobusi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.json.JSONObject;

/**
 * Activity that shows the Interstitial Advert or IMA ad.
 */
public class LantanoAdActivity extends Activity {

    /**
     * Constants to assign to the ImageViews for click handling.
     */
    private static final String TAG_IMAGE_INTERSTITIAL_ID = "TAG_IMAGE_INTERSTITIAL_ID";
    private static final String TAG_IMAGE_CLOSE_ID = "TAG_IMAGE_CLOSE_ID";
    /**
     * HTML page loaded into the video WebView: it pulls in the player scripts and provides the
     * adContainer element that those scripts can fill; once it finishes loading, loadAdPlayer is
     * called on it.
     */
    private static final String DATA = " <!DOCTYPE html><head><script src=\"https://static.vastcdn.example/SMVast/SMVASTManager.js\"></script> <script src=\"https://static.vastcdn.example/SMVast/SMVastParser.js\"></script><script src=\"https://static.vastcdn.example/SMVast/SMWrapperManager.js\"></script><script src=\"https://static.vastcdn.example/SMVast/SMVPAIDManager.js\"></script><script src=\"https://static.vastcdn.example/SMVast/SMIMAManager.js\"></script><script src=\"https://apps.adsdk.example/testVast/controllerAndroid.js\"></script></head><body style=\"background-color: rgba(0,0,0,1)\" ><div style=\"width:100%; height:100%; background:#FFFFFF; display:block; margin:auto;\" id=\"adContainer\"></div></div></body></html>";
    /**
     * Name the JavaScript interface is exposed under, so page scripts reach post() as
     * AndroidBridge.post.
     */
    private static final String BRIDGE = "AndroidBridge";
    /**
     * Ad info to show in the activity.
     */
    private static AdInfo adInfo = new AdInfo();
    /**
     * Controls the back button behaviour.
     */
    private boolean backButtonActive;
    /**
     * MAIN LAYOUT
     */
    private FrameLayout layoutMain;
    /**
     * SECOND LAYER
     */
    private ImageView imageMain;

    /**
     * Animated counterpart of imageMain; on the image path exactly one of the two is visible at a
     * time.
     */
    private GifImageView gifView;

    /**
     * Hidden when created and only made visible by showCloseButton.
     */
    private ImageView imageClose;

    /**
     * Only created on the video path, so it stays null for image ads.
     */
    private WebView webView;
    /**
     * Progress bar
     */
    private ProgressBar progressBar;


    /**
     * Listener for ad screen events.
     */
    private static LantanoAdActivityListener lantanoAdActivityListener;
    /**
     * Click listener for the three main ImageViews.
     */
    private final View.OnClickListener imageViewsOnClickListener = new View.OnClickListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onClick(View v) {

            final String action = v.getTag().toString();

            // Both image views carry TAG_IMAGE_INTERSTITIAL_ID, so the tag, not the view, decides
            // the action.
            if (action.equals(TAG_IMAGE_INTERSTITIAL_ID)) {
                // If starting the link fails, for example because no activity can handle it, the
                // exception is swallowed and the click is not reported to the listener.
                try {

                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLinkUrl()));


                    LantanoAdActivity.this.startActivity(intent);
                    if (lantanoAdActivityListener != null) {
                        lantanoAdActivityListener.onAdScreenClicked();
                    }
                } catch (final Exception ignored) {

                }
            } else if (action.equals(TAG_IMAGE_CLOSE_ID)) {
                LantanoAdActivity.this.finish();
            }
        }
    };

    /**
     * Starts the ad activity with the specified AdInfo and LantanoActivityListener.
     *
     * @param context                  Reference to the context.
     * @param paramAdInfo              Ad info to show.
     * @param paramLantanoAdActivityListener Activity listener.
     */
    public static void start(@NonNull final Context context, @NonNull final AdInfo paramAdInfo, @NonNull final LantanoAdActivityListener paramLantanoAdActivityListener) {
        // Ad data and listener reach the new instance through static fields rather than intent
        // extras, so they must be set before startActivity; onCreate reads them.
        LantanoAdActivity.adInfo = paramAdInfo;
        LantanoAdActivity.lantanoAdActivityListener = paramLantanoAdActivityListener;
        final Intent intent = new Intent(context, LantanoAdActivity.class);
        // The activity is not kept in the back stack once the user moves away from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        backButtonActive = false;

        // adInfo is null after an earlier instance's onDestroy cleared it, for example when the
        // system recreates the activity; such an instance closes at once.
        if (adInfo != null) {
            final FrameLayout.LayoutParams layoutMainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(createLayout(), layoutMainParams);


            // An empty video url means an image ad, which gets the close button after its delay. A
            // video ad never shows the close button and keeps the back key inactive; it ends
            // through a completed or empty message from the page, a pause, or destruction.
            if (adInfo.getVideoUrl().length() == 0) {
                setImageByOrientation();
                showCloseButton();
            } else {
                createVideoView();
            }

            // Send the impression pixel.
            new LantanoPixelTask(adInfo.getPixelUrl()).execute();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Call the LantanoActivityListener.
        if (lantanoAdActivityListener != null) {
            lantanoAdActivityListener.onAdScreenShowed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason, including the browser opened by an ad click, ends the
        // ad.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Call the LantanoActivityListener.
        if (lantanoAdActivityListener != null) {
            // Clearing the static listener after the close callback keeps later callbacks from
            // reaching it.
            lantanoAdActivityListener.onAdScreenClosed();
            lantanoAdActivityListener = null;

            // The field stays set, so a bridge message still on its way finds the destroyed view.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.destroy();
            }

        }
        // Clearing the static ad makes any later instance without a new start call finish in
        // onCreate.
        adInfo = null;


        if (gifView != null) {
            gifView.clear();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Picks the portrait or landscape image again when a rotation is delivered here instead of
        // recreating the activity.
        setImageByOrientation();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored until backButtonActive is set by showCloseButton.
        if (backButtonActive) {
            super.onBackPressed();
        }
    }

    /**
     * Sets the correct images according to the device orientation.
     * In case the image is GIF, starts the GIF animation.
     */
    private void setImageByOrientation() {

        // Get the current orientation.
        final int currentOrientation = getResources().getConfiguration().orientation;

        // Portrait.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

            // Check whether the image to show is a GIF, preferring the portrait one.
            final boolean isPortraitGif = adInfo.getImgUrlPortrait().length() > 0 ?
                    adInfo.getImgUrlPortrait().toLowerCase().contains(".gif") :
                    adInfo.getImgUrlLandscape().toLowerCase().contains(".gif");

            // Static image vs GIF.
            if (!isPortraitGif) {
                // When the portrait bytes are empty (length 0), the landscape bytes are used, so
                // an ad with one image shows it in both orientations.
                final byte[] bytes = adInfo.getImgPortrait().length > 0 ? adInfo.getImgPortrait() : adInfo.getImgLandscape();
                // decodeByteArray returns null for data it cannot decode, and the view then shows
                // no image.
                imageMain.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                // Both image views stay in the layout and only one is visible, so a rotation can
                // show the other.
                gifView.setVisibility(View.GONE);
                imageMain.setVisibility(View.VISIBLE);
            } else {
                // Same portrait-first fallback as the static case, fed to the GIF view, whose
                // animation is started here.
                gifView.setBytes(adInfo.getImgPortrait().length > 0 ? adInfo.getImgPortrait() : adInfo.getImgLandscape());
                gifView.startAnimation();
                imageMain.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
            }
        } else // Landscape.
        {
            // Check whether the image to show is a GIF, preferring the landscape one.
            final boolean isLandscapeGif = adInfo.getImgUrlLandscape().length() > 0 ?
                    adInfo.getImgUrlLandscape().toLowerCase().contains(".gif") :
                    adInfo.getImgUrlPortrait().toLowerCase().contains(".gif");

            // Static image vs GIF.
            if (!isLandscapeGif) {
                // Mirror of the portrait branch with landscape preferred: with only portrait bytes
                // present, those are shown.
                final byte[] bytes = adInfo.getImgLandscape().length > 0 ? adInfo.getImgLandscape() : adInfo.getImgPortrait();
                imageMain.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                gifView.setVisibility(View.GONE);
                imageMain.setVisibility(View.VISIBLE);
            } else {
                gifView.setBytes(adInfo.getImgLandscape().length > 0 ? adInfo.getImgLandscape() : adInfo.getImgPortrait());
                gifView.startAnimation();
                imageMain.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the three layers of the layout.
     */
    private FrameLayout createLayout() {

        // First layer.
        layoutMain = new FrameLayout(this);
        // Transparent root, so only the children paint the screen.
        layoutMain.setBackgroundColor(Color.TRANSPARENT);

        // Second layer (interstitial).
        createInterstitialImageMain();

        // Third layer (close button).
        createCloseButton();

        // Children are drawn in the order they were added, so the close button, added last, sits
        // above both image views.
        return layoutMain;
    }

    /**
     * Creates the views for the interstitial image, both static and GIF.
     */
    private void createInterstitialImageMain() {

        // Image main.
        imageMain = new ImageView(this);
        // Shares its tag with gifView so one click branch handles both.
        imageMain.setTag(TAG_IMAGE_INTERSTITIAL_ID);
        imageMain.setBackgroundColor(Color.TRANSPARENT);
        imageMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageMain.setOnClickListener(imageViewsOnClickListener);
        // Fills the whole frame; FIT_CENTER keeps the aspect ratio and letterboxes the rest.
        layoutMain.addView(imageMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //Image A GIF
        gifView = new GifImageView(this);
        gifView.setTag(TAG_IMAGE_INTERSTITIAL_ID);
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gifView.setOnClickListener(imageViewsOnClickListener);
        // Added after imageMain and stacked over it; visibility, not order, decides which one
        // shows.
        layoutMain.addView(gifView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates the logic and the views for the close button.
     */
    private void createCloseButton() {

        final int closeButtonSize = BitmapUtils.convertDpToPx(this, 50);
        final int closeButtonMargin = BitmapUtils.convertDpToPx(this, 10);

        // Image close.
        imageClose = new ImageView(this);
        imageClose.setTag(TAG_IMAGE_CLOSE_ID);
        // Stays hidden until the close delay has passed.
        imageClose.setVisibility(View.GONE);
        imageClose.setBackgroundColor(Color.TRANSPARENT);
        imageClose.setImageDrawable(Drawables.CLOSE_BUTTON.decodeImage(this));
        imageClose.setOnClickListener(imageViewsOnClickListener);
        final FrameLayout.LayoutParams imageCloseParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        // Position 0 puts the button at the top left; any other value puts it at the top right,
        // where it stays when the screen rotates.
        imageCloseParams.gravity = adInfo.getInterstitialClosePosition() == 0 ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
        // All four margins are set, so the same gap applies whichever side the gravity picks.
        imageCloseParams.leftMargin = closeButtonMargin;
        imageCloseParams.topMargin = closeButtonMargin;
        imageCloseParams.rightMargin = closeButtonMargin;
        imageCloseParams.bottomMargin = closeButtonMargin;
        layoutMain.addView(imageClose, imageCloseParams);
    }


    /**
     * Shows the close button and enables the back button, after the close delay
     * of the ad if it has one. Also schedules the ad timeout.
     */
    private void showCloseButton() {

        // The timeout is scheduled first and runs independently of the close delay.
        checkTimeout();

        // Check the close button timeout.
        final int seconds = adInfo.getClose();
        // The delay is in seconds: a close value of 5 makes the background thread sleep 5000 ms.
        // Sleeping off the main thread keeps the UI responsive, and the view changes are posted
        // back with runOnUiThread because views may only be touched on the main thread.
        if (seconds != 0) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(seconds * 1000);
                        runOnUiThread(new Runnable() {

                            /**
                             * {@inheritDoc}
                             */
                            @Override
                            public void run() {
                                backButtonActive = true;
                                // Guards against the view having been released before the delay
                                // ran out.
                                if (imageClose != null) {
                                    imageClose.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } catch (final Exception ignored) {

                    }
                }
            }.start();
        } else {
            // A zero delay enables closing immediately, on the calling thread.
            backButtonActive = true;
            imageClose.setVisibility(View.VISIBLE);
        }
    }

    private void checkTimeout() {

        // The timeout is in seconds and zero disables it; banner ads never get one. A timeout of
        // 15 posts finish 15000 ms later.
        if (adInfo.getTimeout() != 0 && adInfo.getTypeAdvert() != LantanoAdType.BANNER) {

            // A Handler created without a Looper binds to the current thread's looper, which is
            // the main thread when reached from onCreate.
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, adInfo.getTimeout() * 1000);
        }
    }

    /**
     * Builds the video path: a WebView that loads DATA, with a progress bar laid over it until the
     * page reports that playback started.
     */
    private void createVideoView() {

        webView = new WebView(this);

        progressBar = new ProgressBar(this);

        // Drops cached resources and history so the player scripts are fetched again on each load.
        webView.clearCache(true);
        webView.clearHistory();

        final WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both by the player scripts and for the bridge calls into post().
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows supported, window.open from the page goes to onCreateWindow
        // instead of replacing the current page.
        webSettings.setSupportMultipleWindows(true);

        // Exposes post() to the page as AndroidBridge; the page drives the player's lifecycle
        // through it.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(), BRIDGE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, final boolean isDialog,
                                          final boolean isUserGesture, final Message resultMsg) {
                // Each popup gets its own JavaScript-enabled WebView, shown in a dialog over the
                // ad.
                final WebView newWebView = new WebView(LantanoAdActivity.this);
                final WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                final Dialog dialog = new Dialog(LantanoAdActivity.this);
                dialog.setContentView(newWebView);
                dialog.show();
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(final WebView window) {
                        // The page's window.close() dismisses the dialog that hosts the popup.
                        dialog.dismiss();
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            // Runs after DATA has loaded, so the player scripts are present when loadAdPlayer is
            // called.
            public void onPageFinished(final WebView view, final String url) {

                // The video url is quoted as a JS string literal so it cannot break out of the call.
                final String loadJs = "javascript:loadAdPlayer(" + JSONObject.quote(adInfo.getVideoUrl()) + ");";
                webView.loadUrl(loadJs);

            }
        });

        // The progress bar is added after the WebView so it covers the page until the started
        // message.
        layoutMain.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutMain.addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Loading starts here; onPageFinished then passes the video url to the player.
        webView.loadData(DATA, "text/html", "UTF-8");

    }

    /**
     * Receives status strings from the page's scripts through the AndroidBridge name.
     */
    private class WebViewJavaScriptInterface {

        /**
         * Called on a WebView background thread, not the main thread, so view work is posted to
         * the views' queues. Messages are matched by substring in this order: load, started,
         * click, then completed or empty. A message containing both "load" and "completed" only
         * triggers the start.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void post(@NonNull final String message) {

            if (message.contains("load")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the player reports it is loaded, playback is started.
                        webView.loadUrl("javascript:startAdPlayer();");
                    }
                });
            } else if (message.contains("started")) {

                progressBar.post(new Runnable() {
                    @Override
                    public void run() {

                        // Playback has begun, so the progress bar covering the page is removed.
                        webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            } else if (message.contains("click") && !flagClick) {
                // flagClick limits the reported click to one per activity instance.
                if (lantanoAdActivityListener != null) {
                    flagClick = true;
                    lantanoAdActivityListener.onAdScreenClicked();
                }
            } else if (message.contains("completed") || message.contains("empty")) {
                // A completed video or an empty response ends the ad.
                finish();
            }
        }
    }

    /**
     * Set after the first reported click, so later click messages are ignored.
     */
    private boolean flagClick = false;

}
