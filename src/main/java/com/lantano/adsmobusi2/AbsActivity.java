/*
 * Base full-screen activity for ad screens. start stores the orientation, ad data and listener in
 * static fields, then launches the concrete subclass with FLAG_ACTIVITY_NO_HISTORY, and the new
 * instance reads them back in onCreate. onStart sends the impression pixel and onShow once per
 * instance, and onDestroy sends onClose. Because these fields are static, only one ad screen's
 * data is held at a time, and a later start overwrites the earlier one.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("Registered")
public class AbsActivity extends Activity {

    /**
     * Starts as an unloaded placeholder, so the field holds an object before the first start call.
     */
    static AdInfo adInfo = new AdInfoBuilder()
            .setLoaded(false)
            .createAdInfo();

    static AdsListener listener;

    /**
     * Shared by all instances; subclasses pass it to Utils.makeClick and clear it once that
     * returns true.
     */
    static boolean firstClickAttempt = true;

    private static int orientation;

    /**
     * Whether this screen has already counted its impression; onStart runs again when the screen
     * comes back, for example after the display was turned off and on.
     */
    private boolean shown = false;

    /**
     * Must run before the activity is created, because onCreate and onStart read the statics set
     * here.
     */
    static void start(@NonNull Context context,
                  @NonNull Class clazz,
                  int orientation,
                  @NonNull AdInfo adInfo,
                  @NonNull AdsListener listener) {
        AbsActivity.orientation = orientation;
        AbsActivity.adInfo = adInfo;
        AbsActivity.listener = listener;

        Intent intent = new Intent(context, clazz);
        // NO_HISTORY drops the ad screen from the back stack once the user leaves it, so returning
        // to the app does not land on the ad again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    static int getOrientation(@NonNull Context context) {
        // The ad stays in the caller's current orientation but may flip within it.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must precede any content, so it comes first, ahead of the
        // subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setRequestedOrientation(orientation);

        // Without ad data there is nothing to show, so the screen closes at once.
        if (adInfo == null) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!shown) {
            shown = true;
            Utils.sendPixel(adInfo);

            AdsLogger.INSTANCE.d("Show:", adInfo.getId(), adInfo.getType());
            DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getId(), adInfo.getType());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsLogger.INSTANCE.d("Close:", adInfo.getId(), adInfo.getType());
        DelegateManager.INSTANCE.notifyOnClose(listener, adInfo.getId(), adInfo.getType());
    }
}
