/*
 * Connects a Unity game to native LantanoAd views: load creates an ad for a zone, gives it a
 * listener that forwards each ad event to a Unity GameObject, and records the ad in a static list
 * searched by zone ID. refresh and showInterstitial reach ads only through that list, so they act
 * on whatever load last registered for a zone. When a banner loads, the listener detaches
 * LantanoAd views under the activity's content view and attaches the zone's registered ad with a
 * gravity chosen from a position code. clear uses the same view scan, built on getAllChildren.
 */
package com.lantano.adsmobusi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

/**
 * LantanoUnityBridge is the bridge between Unity and the Android native layer.
 */
public class LantanoUnityBridge {

    /**
     * Registry shared by every static method; an entry stays until a later load for the same zone
     * replaces it, and clear does not remove entries.
     */
    private static final ArrayList<LantanoAd> adsList = new ArrayList<>();

    /**
     * Position codes are 0 to 2 for top start, centre and end, 3 for the centre, and 4 to 6 for
     * the bottom row; for example, 5 gives BOTTOM with CENTER_HORIZONTAL.
     */
    public static void load(final Activity activity, final String zoneID, final int position) {
        final LantanoAd lantanoAd = new LantanoAd(activity);
        lantanoAd.load(zoneID);

        LantanoAdListener adListener = new LantanoAdListener() {

            @Override
            public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneID) {
                // Only banners are placed into the view tree; every other ad type just reports the
                // load to Unity.
                if (lantanoAdType == LantanoAdType.BANNER){
                    // WRAP_CONTENT lets the banner keep its own size, so the gravity below decides
                    // where it sits inside the content frame.
                    FrameLayout.LayoutParams adViewLP = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    int gravity;
                    switch (position) {
                        case 0:
                            gravity = Gravity.START | Gravity.TOP;
                            break;
                        case 1:
                            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            break;
                        case 2:
                            gravity = Gravity.END | Gravity.TOP;
                            break;
                        case 3:
                            gravity = Gravity.CENTER;
                            break;
                        case 4:
                            gravity = Gravity.START | Gravity.BOTTOM;
                            break;
                        case 5:
                            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            break;
                        case 6:
                            gravity = Gravity.END | Gravity.BOTTOM;
                            break;
                        default:
                            // Unknown position: keep the layout's default gravity
                            gravity = adViewLP.gravity;
                    }
                    adViewLP.gravity = gravity;

                    // The content view is cast to ViewGroup below for removeView and addView, so
                    // this relies on it being a group.
                    View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

                    //Remove ad views already attached to the content view
                    ArrayList<View> adsChildren = getAllChildren(rootView);
                    // The scan covers all descendants returned by getAllChildren, but removal is
                    // always requested on the content view itself.
                    for (int i=0; i<adsChildren.size(); i++) {
                        if (adsChildren.get(i) instanceof LantanoAd) {
                            ((ViewGroup) rootView).removeView(adsChildren.get(i));
                        }
                    }

                    // This looks up the ad in adsList by zone at callback time, so the attached
                    // view is whichever instance is currently registered for this zone. It is not
                    // necessarily the lantanoAd captured above.
                    for (int i=0; i<adsList.size(); i++) {
                        if (adsList.get(i).getZoneID() != null && adsList.get(i).getZoneID().equals(zoneID)) {
                            ((ViewGroup) rootView).addView(adsList.get(i), adViewLP);
                        }
                    }
                }

                // UnitySendMessage targets a GameObject named "LantanoListener". The method name
                // matches the callback, and only this event passes a payload, which is the ad
                // type's string form.
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdsLoaded", lantanoAdType.toString());
            }

            @Override
            public void onAdReceiveFailed(@NonNull String zoneID) {
                // This and the remaining events send an empty payload, so Unity learns the event
                // name but not the zone or ad type.
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdReceiveFailed", "");
            }

            @Override
            public void onAdBannerShowed() {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdBannerShowed", "");
            }

            @Override
            public void onAdBannerClosed() {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdBannerClosed", "");
            }

            @Override
            public void onAdBannerClicked() {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdBannerClicked", "");
            }

            @Override
            public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdScreenClicked", "");
            }

            @Override
            public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdScreenClosed", "");
            }

            @Override
            public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdScreenOpened", "");
            }

            @Override
            public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String zoneID) {
                UnityPlayer.UnitySendMessage("LantanoListener", "onAdError", "");
            }
        };

        // The listener is set after load has been issued, and the ad is registered after that, so
        // the banner lookup above finds it only if the load callback fires after this method
        // returns.
        lantanoAd.setListener(adListener);

        // A new load for a zone takes the place of the earlier ad in the registry, and later
        // refresh or showInterstitial calls reach only the new one.
        addToAdsList(zoneID, lantanoAd);
    }

    /**
     * Removes banner views from the screen but leaves adsList unchanged, so the ads can still be
     * refreshed or shown afterwards.
     */
    public static void clear(final Activity activity) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ArrayList<View> adsChildren = getAllChildren(rootView);
        for (int i=0; i<adsChildren.size(); i++) {
            if (adsChildren.get(i) instanceof LantanoAd) {
                ((ViewGroup) rootView).removeView(adsChildren.get(i));
            }
        }
    }

    /**
     * Matching uses equals on each stored zone ID; entries with a null stored ID are skipped, and
     * a null argument matches nothing.
     */
    public static void refresh(String zoneID) {
        for (LantanoAd lantanoAd : adsList) {
            if (lantanoAd.getZoneID() != null && lantanoAd.getZoneID().equals(zoneID)) {
                lantanoAd.refresh();
            }
        }
    }

    /**
     * Calls showInterstitial on every ad registered under the zone, whatever type it loaded as.
     */
    public static void showInterstitial(String zoneID) {
        for (LantanoAd lantanoAd : adsList) {
            if (lantanoAd.getZoneID() != null && lantanoAd.getZoneID().equals(zoneID)) {
                lantanoAd.showInterstitial();
            }
        }
    }

    /**
     * For example, with [A for z1, B for z2], adding C for z2 gives [A, C], while adding C for z3
     * gives [A, B, C].
     */
    private static void addToAdsList(String zoneID, LantanoAd lantanoAd) {
        boolean exists = false;
        for (int i=0; i<adsList.size(); i++) {
            if (adsList.get(i).getZoneID() != null && adsList.get(i).getZoneID().equals(zoneID)) {
                //Substitute ad instead of adding it to array
                adsList.set(i, lantanoAd);
                exists = true;
            }
        }
        if (!exists) {
            adsList.add(lantanoAd);
        }
    }

    /**
     * Returns descendants in depth-first pre-order without v itself when v is a group; for content
     * holding frame F, which holds ad X, then text T, the result is [F, X, T], while a non-group v
     * yields just [v].
     */
    private static ArrayList<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            // A leaf child comes back from the call below; a group child, even a childless one,
            // is added here.
            if (child instanceof ViewGroup) viewArrayList.add(child);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }
}
