/*
 * Wraps a Lantano 2 SDK video ad behind the mediation layer's video contract. init reads the zone
 * id and asset type from the adapter config, builds an AdConfig with the network the subclass
 * returns, and starts a load. The first load result goes to the mediation listener, which is then
 * detached, and is also logged and sent to Analytics. Later show and click events go to
 * DelegateManager and Analytics with the extra saved by the latest show call. A close starts
 * another load, so the next show can find a ready ad.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.adsmobusi2.AdsVideo;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.utils.logger.Logger;

/**
 * Video adapter for the Lantano 2 SDK; subclasses pick the Lantano network.
 */

abstract class Lantano2VideoMediation extends VideoMediation implements GeneralInterface {

    // Lantano Video
    private AdsVideo adsVideo;

    // Protected methods
    protected abstract int getLantanoNetwork();

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        // Config
        String id = String.valueOf(getConfig().get(LantanoMediation.KEY_ID));
        // The asset type goes through two conversions: backend string to MediationType, then to
        // the SDK's AdType. A missing key still yields a string, since String.valueOf turns null
        // into "null".
        AdType type = LantanoMediation.convertMediationTypeToAdType(Request.convertBackendTypeToMediationType(String.valueOf(getConfig().get(LantanoMediation.KEY_TYPE))));

        AdConfig adConfig = new AdConfig(id, getLantanoNetwork(), type);
        adsVideo = new AdsVideo();
        adsVideo.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull String id, @NonNull AdType type, boolean status) {
                notifyMediationLoad(status);
                removeMediationListener();

                // Report
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), status);
                Analytics.INSTANCE.send(getMediation(), status ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED);
            }

            @Override
            public void onShow(@NonNull String id, @NonNull AdType type) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW);
            }

            @Override
            public void onClick(@NonNull String id, @NonNull AdType type) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK);
            }

            // The reload uses the no-argument load, so the AdConfig built in init is passed only
            // on the first load.
            @Override
            public void onClose(@NonNull String id, @NonNull AdType type) {
                // On close, load the video
                adsVideo.load();
            }
        });
        adsVideo.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retry rebuilds everything: a new AdsVideo with a new listener replaces the old one,
        // which this adapter no longer references.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean isLoaded() {
        // Returns false until init has created adsVideo, so this can be called before any load.
        return adsVideo != null && adsVideo.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // The extra is stored before showing so the onShow and onClick callbacks report it to
        // DelegateManager.
        setExtra(extra);

        // Show it
        boolean presented = isLoaded();
        if(presented) {
            adsVideo.show(activity);
        }

        return presented;
    }

}
