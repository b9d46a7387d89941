/*
 * Adapts a Lantano SDK banner view to the mediation layer's banner contract. init creates a
 * LantanoAd for the activity, attaches a listener and loads the zone named by the config id. The
 * first success or failure goes to the mediation listener, which is then removed, and is also
 * logged and sent to Analytics. Banner clicks and closes are forwarded to DelegateManager with the
 * current extra, while the full-screen callbacks, the banner-shown callback and onAdError do
 * nothing. getViewAd exposes the LantanoAd itself as the banner's ViewGroup.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lantano.adsmobusi.LantanoAd;
import com.lantano.adsmobusi.LantanoAdListener;
import com.lantano.adsmobusi.LantanoAdType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Banner adapter for the Lantano SDK.
 */

public final class LantanoBannerMediation extends BannerMediation implements BannerInterface {

    // Lantano banner view
    private LantanoAd lantanoAd;

    @Override
    public int getName() {
        // The interstitial adapter's getName returns the same value.
        return 1001;
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run, which matches the @Nullable contract.
        return lantanoAd;
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        // Config
        String id = String.valueOf(getConfig().get(LantanoMediation.KEY_ID));

        // A new view is created on every init, so the listener and zone id below apply only to
        // this instance.
        lantanoAd = new LantanoAd(activity);
        lantanoAd.setListener(new LantanoAdListener() {
            @Override
            public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {
                // This callback always reports success; failure arrives only through
                // onAdReceiveFailed, because onAdError is left empty here.
                notifyMediationLoad(true);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL);
            }

            @Override
            public void onAdReceiveFailed(@NonNull String s) {
                notifyMediationLoad(false);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onAdBannerShowed() {
            }

            @Override
            public void onAdBannerClicked() {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onAdBannerClosed() {
                // A banner close is reported to delegates but, unlike a click, is not sent to
                // Analytics.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), getExtra());
            }

            @Override
            public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
            }

            @Override
            public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {
            }

            @Override
            public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {
            }

            @Override
            public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {}
        });

        lantanoAd.setZoneId(id);
        // The listener is attached before load is called, so it is in place to receive the load
        // result.
        lantanoAd.load();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retry builds a fresh LantanoAd, so the old banner view is no longer returned by
        // getViewAd.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean isLoaded() {
        return lantanoAd != null && lantanoAd.isZoneLoaded();
    }

    @Override
    public void pause() {
        // Both pause and resume tolerate being called before init, when no view exists yet.
        if(lantanoAd != null) {
            lantanoAd.pause();
        }
    }

    @Override
    public void resume() {
        if(lantanoAd != null) {
            lantanoAd.resume();
        }
    }

}
