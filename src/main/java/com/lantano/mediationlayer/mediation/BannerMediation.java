/*
 * Places a banner ad view, supplied by a subclass through getViewAd, on screen and reports it. One
 * show overload adds the ad into a caller-owned LantanoMediationBannerView. The other, given an
 * Activity, finds or creates such a container in the window and positions it by the remote
 * "position" config value. For activities whose class name contains UNITY_ACTIVITY_PREFIX, it
 * hosts the container in a PopupWindow instead of the view tree. Each successful show first hides
 * the previous placement and detaches the ad view from its old parent, then notifies
 * DelegateManager, sends a SHOW analytics event and calls resume; hide clears the container and
 * calls pause.
 */
package com.lantano.mediationlayer.mediation;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BannerMediation extends Mediation implements BannerInterface {
    /**
     * KEY_WIDTH and KEY_HEIGHT name the entries createInfo puts into the Info passed to onShow.
     */
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    private static final String KEY_GRAVITY = "position";
    private static final String UNITY_ACTIVITY_PREFIX = "com.unity3d.player";

    /**
     * The only mutable field here. It is set only on the popup path, and hide(Activity) always
     * dismisses and nulls it.
     */
    private PopupWindow popupWindow;

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.BANNER;
    }

    @Override
    public boolean show(@NonNull final LantanoMediationBannerView lantanoMediationBannerView, @NonNull String extra) {
        // extra is stored even when nothing is shown, so getExtra reflects the last call either
        // way.
        setExtra(extra);

        // A null ad view or an ad not yet loaded makes show a no-op that returns false.
        if (getViewAd() != null && isLoaded()) {
            hide(lantanoMediationBannerView);

            // The ad view may still sit in another container from an earlier show. A View can have
            // only one parent, so it is detached before add.
            clearLantanoMediationBannerView(lantanoMediationBannerView);

            lantanoMediationBannerView.add(getViewAd());

            // The size is read right away, so it is whatever the container reports now; a
            // container not yet laid out gives 0 for both.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra(), createInfo(lantanoMediationBannerView.getWidth(), lantanoMediationBannerView.getHeight()));

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);

            resume();

            return true;
        }

        return false;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Unlike the view overload, extra is stored only when the ad is actually shown.
        if (getViewAd() != null && isLoaded()) {
            setExtra(extra);

            // Hide active banner
            hide(activity);

            LantanoMediationBannerView lantanoMediationBannerView = getLantanoMediationBannerView(activity);
            if (lantanoMediationBannerView == null) {
                lantanoMediationBannerView = new LantanoMediationBannerView(activity);
            }

            // Clear previous ads and add the current
            clearLantanoMediationBannerView(lantanoMediationBannerView);
            lantanoMediationBannerView.add(getViewAd());

            // Calculate position
            final ViewGroup parentView = getParentView(activity);
            // Missing or malformed config falls back to bottom-centre inside the converter.
            final int gravity = convertRemoteGravityToNativeGravity(getConfig().get(KEY_GRAVITY));

            // Unity - PopupWindow
            if (isUnityGameEngine(activity)) {

                // hide(activity) above always leaves popupWindow null, so a new window is built on
                // every show.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(lantanoMediationBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setAnimationStyle(android.R.style.Animation);

                    // Gives the popup content the same full-screen system UI flags the activity
                    // uses.
                    if (isImmersiveSticky(activity)) {
                        setImmersiveView(popupWindow.getContentView());
                    }
                }

                // Without a parent view the popup is created but not shown, yet show still reports
                // success.
                if (parentView != null) {
                    popupWindow.showAtLocation(parentView, gravity, 0, 0);
                }

            } else {

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = gravity;

                // A fresh container is attached to the parent, while an existing one only gets new
                // layout params. When parentView is null, a new container is never attached,
                // though show still returns true.
                if (getLantanoMediationBannerView(activity) == null && parentView != null) {
                    parentView.addView(lantanoMediationBannerView, layoutParams);
                } else {
                    lantanoMediationBannerView.setLayoutParams(layoutParams);
                }
            }

            // Finally resume the ad and notify the delegate
            final LantanoMediationBannerView finalLantanoMediationBannerView = lantanoMediationBannerView;
            // Posting delays the size read until after the current work on the view's thread. This
            // gives the newly attached container a chance to be measured before onShow reports its
            // width and height.
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra(), createInfo(finalLantanoMediationBannerView.getWidth(), finalLantanoMediationBannerView.getHeight()));
                }
            });

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);

            resume();

            return true;
        }

        return false;
    }

    @Override
    public void hide(@NonNull LantanoMediationBannerView lantanoMediationBannerView) {
        lantanoMediationBannerView.clear();
        pause();
    }

    @Override
    public void hide(@NonNull Activity activity) {
        LantanoMediationBannerView lantanoMediationBannerView = getLantanoMediationBannerView(activity);

        if (lantanoMediationBannerView != null) {
            lantanoMediationBannerView.clear();

            ViewGroup parentView = getParentView(activity);
            if (parentView != null) {
                parentView.removeView(lantanoMediationBannerView);
            }

            pause();
        }

        // Any exception from dismiss still drops the reference, so the next show starts with a new
        // window.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception ignore) {
            popupWindow = null;
        }
    }

    @Nullable
    private LantanoMediationBannerView getLantanoMediationBannerView(@NonNull Activity activity) {
        // Searches the whole hierarchy under the parent, not just direct children, and returns the
        // first match.
        ViewGroup parent = getParentView(activity);
        if (parent != null) {
            ArrayList<View> viewsList = getAllChildren(parent);

            for (int i = 0; i < viewsList.size(); i++) {
                if (viewsList.get(i) instanceof LantanoMediationBannerView) {
                    return (LantanoMediationBannerView) viewsList.get(i);
                }
            }
        }

        return null;
    }

    private void clearLantanoMediationBannerView(@NonNull LantanoMediationBannerView lantanoMediationBannerView) {
        lantanoMediationBannerView.clear();

        if (getViewAd() != null && getViewAd().getParent() != null) {
            ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
        }
    }

    @Nullable
    private ViewGroup getParentView(@NonNull Activity activity) {
        ViewGroup parent = null;
        try {
            // In immersive sticky mode the decor root is the parent, otherwise the content frame.
            // Any exception yields null, which callers treat as no parent.
            if (isImmersiveSticky(activity)) {
                // In immersive mode attach to the decor view's root instead of the content view
                parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            } else {
                parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        } catch (Exception ignore) {
        }

        return parent;
    }

    @NonNull
    private ArrayList<View> getAllChildren(@NonNull View view) {
        // A non-group view yields a list holding only itself; groups are walked recursively
        // through each child.
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(view);

            return viewList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    private int convertRemoteGravityToNativeGravity(@NonNull Object value) {
        try {
            // Values form a 3x3 grid read row by row: 0-2 top, 3-5 centre, 6-8 bottom, each as
            // start, centre, end. For example "5" gives CENTER_VERTICAL | END. Unlisted numbers
            // land on bottom-centre.
            switch (Integer.valueOf((String) value)) {
                case 0:
                    return Gravity.TOP | Gravity.START;
                case 1:
                    return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                case 2:
                    return Gravity.TOP | Gravity.END;
                case 3:
                    return Gravity.CENTER_VERTICAL | Gravity.START;
                case 4:
                    return Gravity.CENTER;
                case 5:
                    return Gravity.CENTER_VERTICAL | Gravity.END;
                case 6:
                    return Gravity.BOTTOM | Gravity.START;
                case 8:
                    return Gravity.BOTTOM | Gravity.END;
                default:
                    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        } catch (Exception ignored) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    private boolean isUnityGameEngine(@NonNull Activity activity) {
        return activity.getClass().getName().contains(UNITY_ACTIVITY_PREFIX);
    }

    private boolean isImmersiveSticky(@NonNull Activity activity) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from KITKAT on, so older releases always report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

            return (uiOptions & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        return false;
    }

    private void setImmersiveView(@NonNull View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * For example, a 320x50 container yields an Info mapping width to 320 and height to 50, both
     * boxed as Integer.
     */
    private Info createInfo(int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_WIDTH, width);
        map.put(KEY_HEIGHT, height);

        return new Info(map);
    }

    /**
     * Subclasses return the ad view here; null makes both show overloads return false.
     */
    @Nullable
    protected abstract ViewGroup getViewAd();

}
