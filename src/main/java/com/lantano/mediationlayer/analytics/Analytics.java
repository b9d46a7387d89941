package com.lantano.mediationlayer.analytics;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.network.Request;

/**
 * Posts each load, show, click and failure event to the backend.
 */
public enum Analytics {
    /**
     * The single instance; init must run on it before any event is sent.
     */
    INSTANCE;

    private Context context;
    private String appId;
    private String panelVersion;

    /**
     * @param context application context, used to read the device id
     * @param appId   from Mediation Dashboard
     */
    public void init(@NonNull Context context, @NonNull String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setPanelVersion(@Nullable String panelVersion) {
        this.panelVersion = panelVersion;
    }

    /**
     * Posts the event on a worker thread; nothing is sent before init.
     */
    public void send(@NonNull final Mediation mediation, @NonNull final AnalyticsEvent event) {
        // Before init, events are dropped, not queued for later.
        if (appId == null) {
            return;
        }
        // Copied on the caller's thread, so a later setPanelVersion does not change an event
        // already on its way.
        final String app = appId;
        final String panel = panelVersion;
        // Read here, where a set appId means init also stored the context.
        final String user = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // One thread per event, so events may reach the backend in a different order than they
        // were sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The layer's version is read on the worker thread when the post is made.
                Request.postEvent(app, mediation.getType(), mediation.getName(), mediation.isPremium(), event, user,
                        LantanoMediation.INSTANCE.getVersion(), panel);
            }
        }).start();
    }
}
