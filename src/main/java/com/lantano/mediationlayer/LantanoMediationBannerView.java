package com.lantano.mediationlayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container for banner ads, placed by the app in its layout or added by the SDK to an activity.
 */
public class LantanoMediationBannerView extends FrameLayout {

    public LantanoMediationBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * This constructor is needed for inflating the view from a layout XML.
     */
    public LantanoMediationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds an ad view.
     *
     * @param view the ad view, without a parent
     */
    public void add(@NonNull View view) {
        // A view that already has a parent makes addView throw IllegalStateException.
        addView(view);
    }

    /**
     * Removes every ad view.
     */
    public void clear() {
        removeAllViews();
    }
}
