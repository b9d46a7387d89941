/*
 * Banner ad view that fetches an ad off the main thread, swaps in a freshly built banner child on
 * show(), and reloads itself on a timer. load() runs Network.getAds, the type check and creative
 * loading on a new thread and reports through onLoad; the caller then calls show() on the main
 * thread, which replaces the child, sends the impression and arms the refresh timer. When the
 * timer fires it calls load(config, true), which on success posts show() back to the main thread
 * instead of reporting onLoad, so the cycle repeats every getStaticRefreshTime milliseconds. The
 * onScreen flag and the child's GONE state stop fetches while the banner cannot be seen.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public final class AdsBanner extends FrameLayout implements LantanoAds {

    private AdConfig config = AdConfig.createBanner();

    private AdInfo adInfo = new AdInfoBuilder()
            .setLoaded(false)
            .createAdInfo();

    private AdsListener listener;

    private View banner;

    /**
     * Bound to the thread that constructed the view; it carries only the pending refresh, so
     * clearing all of its callbacks cancels the refresh.
     */
    private final Handler repeatHandler = new Handler();

    /**
     * Written by the screen and visibility callbacks and read by the load thread; it starts true
     * so the banner can load before any callback arrives.
     */
    private boolean onScreen = true;

    /**
     * Set from Utils.checkNewAdInfo on each fetch and cleared after the first click that
     * Utils.makeClick reports as handled.
     */
    private boolean firstClickAttempt = true;

    public AdsBanner(@NonNull Context context) {
        this(context, null);
    }

    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Gives banner a view built from the placeholder AdInfo before the first load, since load
        // reads its visibility and show removes it.
        banner = BannerFactory.getBanner(getContext(), adInfo);
    }

    @Override
    public void setId(@NonNull String id) {
        config = new AdConfig(id, config.getNetwork(), config.getType());
    }

    @Override
    public void load() {
        // Goes through the public load(AdConfig), which stores the config first.
        load(config);
    }

    @Override
    public void load(@NonNull String id) {
        config = new AdConfig(id, config.getNetwork(), config.getType());
        load(config, false);
    }

    /**
     * Download creatives for banner
     *
     * @param config Ad configuration
     */
    @Override
    public void load(@NonNull final AdConfig config) {
        this.config = config;
        load(config, false);
    }

    /**
     * With refresh false this is a load requested by the caller and ends in onLoad; with refresh
     * true it comes from the timer and ends by re-arming the timer. An id rejected by
     * PreConditions.checkId starts no thread and sends no callback.
     */
    private void load(@NonNull final AdConfig config, final boolean refresh) {
        if (PreConditions.checkId(config.getId())) {
            this.config = config;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // When the view is off screen or its child is GONE, the fetch is skipped: a
                    // caller's load still reports onLoad with the previous ad's loaded flag, and a
                    // timer load only re-arms the timer.
                    if (onScreen && banner.getVisibility() != View.GONE) {
                        try {
                            final AdInfo newAdInfo = Network.getAds(config);
                            // The click flag takes checkNewAdInfo's result before checkAdType
                            // runs, so it is updated even when the type check then throws.
                            firstClickAttempt = Utils.checkNewAdInfo(newAdInfo);
                            Utils.checkAdType(newAdInfo, AdType.BANNER);
                            // adInfo is replaced only after every check passes; a throw keeps the
                            // old ad and clears only its loaded flag.
                            adInfo = Utils.loadCreatives(newAdInfo);

                            if (refresh) {
                                // show() touches views, so a timer load posts it to the main
                                // looper instead of running it on this worker thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        show();
                                    }
                                });
                            }
                        } catch (IllegalArgumentException | IOException e) {
                            adInfo.setLoaded(false);
                        }
                        AdsLogger.INSTANCE.d("Load:", config.getId(), config.getType(), adInfo.isLoaded());
                    }

                    if (!refresh) {
                        DelegateManager.INSTANCE.notifyOnLoad(listener, config.getId(), config.getType(), adInfo.isLoaded());
                    } else {
                        // Re-arms even when the fetch was skipped or failed, so the banner keeps
                        // retrying at the same interval; every re-arm clears the pending one
                        // first, so the posted show() and this call together leave one refresh
                        // queued.
                        resumeRepeatMode();
                    }
                }
            }).start();
        }
    }

    /**
     * Nothing happens if checkContext or checkAdInfo fails; otherwise the refresh timer is
     * re-armed, and the child is rebuilt with pixel and onShow only while onScreen is true.
     */
    public void show() {
        // Any context will do, so a banner inflated with a ContextThemeWrapper shows as well.
        if (PreConditions.checkContext(getContext()) &&
                PreConditions.checkAdInfo(adInfo)) {

            // A hidden banner is shown again here, since show() is what makes it VISIBLE.
            if (onScreen) {
                final View newBanner = BannerFactory.getBanner(getContext(), adInfo);

                // Removing the old child before adding the new one keeps banners from stacking
                // across refreshes.
                removeView(banner);

                banner = newBanner;

                banner.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // makeClick receives the current flag; when it returns true the first
                        // click counts as used and later clicks pass false.
                        if (Utils.makeClick(getContext(), adInfo, listener, firstClickAttempt)) {
                            firstClickAttempt = false;
                        }
                    }
                });

                // Width fills the frame while the height comes from the view's own layout params,
                // so the view BannerFactory returns must carry layout params.
                final LayoutParams bannerParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        banner.getLayoutParams().height);
                bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                addView(banner, bannerParams);
                banner.setVisibility(VISIBLE);

                // Each show() that gets this far sends one impression, and that includes each
                // timer refresh.
                Utils.sendPixel(adInfo);

                AdsLogger.INSTANCE.d("Show:", adInfo.getId(), adInfo.getType());
                DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getId(), adInfo.getType());
            }

            resumeRepeatMode();
        }
    }

    public void hide() {
        // Hiding makes load and the timed refresh skip their work until show() makes the banner
        // visible again.
        banner.setVisibility(GONE);
    }

    @Override
    public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    @Override
    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any pending refresh first, so repeated calls leave at most one reload queued; for
     * example, a refresh time of 30000 reloads about 30 s after the call, and 0 queues nothing.
     */
    private void resumeRepeatMode() {
        pauseRepeatMode();

        if (adInfo.getStaticRefreshTime() > 0) {
            repeatHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    load(config, true);
                }
            }, adInfo.getStaticRefreshTime());
        }
    }

    private void pauseRepeatMode() {
        // A null token removes every callback and message on this handler.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * pause stops the timer; resume re-arms it from the current adInfo without loading right away.
     */
    public void pause() {
        pauseRepeatMode();
    }

    public void resume() {
        resumeRepeatMode();
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Three callbacks write this same flag, and the one that ran last decides; for example,
        // the screen turning on sets it true even while the window is hidden.
        this.onScreen = (screenState == SCREEN_STATE_ON);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility belongs to changedView, which can be this view or one of its ancestors.
        this.onScreen = (visibility == VISIBLE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.onScreen = (visibility == VISIBLE);
    }
}
