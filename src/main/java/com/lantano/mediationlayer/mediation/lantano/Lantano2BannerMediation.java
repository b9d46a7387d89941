/*
 * Wraps an AdsBanner from the adsmobusi2 SDK as a banner mediation source, with a subclass
 * choosing the network through getLantanoNetwork. init builds the ad config from the stored id,
 * creates the banner, attaches a listener and starts loading. The listener passes the load result
 * to the mediation listener, logs it and sends request analytics. It also forwards clicks to
 * DelegateManager and reloads the banner after a close. show lets the base class decide before
 * asking the banner to draw, and pause, resume and isLoaded pass through to the banner once it
 * exists.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Lantano MediationLayer Banner implementation.
 */
abstract class Lantano2BannerMediation extends BannerMediation implements BannerInterface {

    /**
     * Null until the first init; each init or retry replaces it with a new banner instance.
     */
    private AdsBanner adsBanner;

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        return adsBanner;
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull MediationAdapter.MediationAdapterListener adapterListener) {
        setMediationListener(adapterListener);

        // String.valueOf turns a missing config entry into the text "null" instead of failing
        // here.
        final String id = String.valueOf(this.getConfig().get(LantanoMediation.KEY_ID));

        final AdConfig adConfig = new AdConfig(id, this.getLantanoNetwork(), AdType.BANNER);

        adsBanner = new AdsBanner(activity);

        adsBanner.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull final String id, @NonNull AdType adType, boolean loaded) {
                // The result reaches the listener set in init before removeMediationListener runs;
                // a later retry installs a fresh listener through init.
                notifyMediationLoad(loaded);

                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), loaded);

                Analytics.INSTANCE.send(getMediation(), (loaded) ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onShow(@NonNull String id, @NonNull AdType adType) {}

            @Override
            public void onClick(@NonNull String id, @NonNull AdType adType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            @Override
            public void onClose(@NonNull String id, @NonNull AdType adType) {
                // Calls the no-argument load on the same banner, so no new config or mediation
                // listener is set for this reload.
                adsBanner.load();
            }
        });

        adsBanner.load(adConfig);
    }

    @Override
    public boolean show(@NonNull LantanoMediationBannerView lantanoMediationBannerView, @NonNull String extra) {
        final boolean shown = super.show(lantanoMediationBannerView, extra);
        // The banner view draws its creative only when asked to show it.
        if (shown) {
            adsBanner.show();
        }
        return shown;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        final boolean shown = super.show(activity, extra);
        if (shown) {
            adsBanner.show();
        }
        return shown;
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener adapterListener) {
        // Rebuilds through init, so the old banner object is replaced rather than reloaded.
        this.init(activity, adapterListener);
    }

    @Override
    public boolean isLoaded() {
        // False before the first init, while adsBanner is still null.
        return adsBanner != null && adsBanner.isLoaded();
    }

    @Override
    public void pause() {
        if (adsBanner != null) {
            adsBanner.pause();
        }
    }

    @Override
    public void resume() {
        if (adsBanner != null) {
            adsBanner.resume();
        }
    }

    /**
     * Network id placed in the AdConfig; the shown subclasses return the same constant as getName.
     */
    protected abstract int getLantanoNetwork();
}
