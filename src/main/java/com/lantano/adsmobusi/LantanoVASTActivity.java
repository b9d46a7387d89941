/*
 * Plays a VAST linear ad's video full screen in a VideoView with a close button, and calls its
 * tracking URLs through HttpUtils. start stores the model and listener in static fields and
 * launches the activity. onCreate reads them and wires the prepare, completion, error and click
 * handlers, and onDestroy reports the close and clears both fields. Impressions fire when the
 * video is prepared, click trackings fire on each tap, and error URLs fire on a playback error,
 * which reports onVastError instead of onVastClose. A second start before the first activity ends
 * overwrites the pending model and listener.
 */
package com.lantano.adsmobusi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lantano.adsmobusi.vast.models.VASTModel;
import com.lantano.adsmobusi.vast.utils.HttpUtils;
import com.lantano.adsmobusi.vast.utils.ViewUtils;

import java.util.List;

/**
 * Reproduce a pantalla completa el video de un anuncio VAST y envia su seguimiento.
 */
public class LantanoVASTActivity extends Activity {

    /**
     * The model and listener are held in static fields because the activity is launched by intent
     * and cannot receive these objects directly.
     */
    private static VASTModel vastModel;
    private static LantanoVASTPlayer.VASTPlayerListener vastPlayerListener;

    private VideoView videoView;

    /**
     * Inicia la actividad con el anuncio a reproducir.
     *
     * @param context  Contexto desde el que se inicia
     * @param model    Anuncio procesado
     * @param listener Recibe el click, el cierre y los errores
     */
    public static void start(@NonNull Context context, @NonNull VASTModel model,
                             @NonNull LantanoVASTPlayer.VASTPlayerListener listener) {
        vastModel = model;
        vastPlayerListener = listener;
        final Intent intent = new Intent(context, LantanoVASTActivity.class);
        // With no history, the activity is not kept in the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // With no stored model, for example when the activity is recreated after onDestroy cleared
        // it, the activity closes at once.
        if (vastModel == null) {
            finish();
            return;
        }
        // Copied into a local so that the handlers below keep their ad after onDestroy clears the
        // static field.
        final VASTModel model = vastModel;

        final FrameLayout layout = new FrameLayout(this);
        layout.setId(ViewUtils.generateViewId());
        layout.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(this);
        videoView.setId(ViewUtils.generateViewId());
        layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        final Button closeButton = new Button(this);
        closeButton.setId(ViewUtils.generateViewId());
        closeButton.setText("Close");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.DKGRAY);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close button sits in the top end corner. Its finish() leads to onDestroy, which
        // reports the close.
        layout.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        setContentView(layout);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Impression URLs are called before playback starts.
                fire(model.getImpressions());
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When the video ends, the activity finishes and the close is reported from
                // onDestroy.
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                fire(model.getErrors());
                // The error replaces the close event.
                final LantanoVASTPlayer.VASTPlayerListener listener = vastPlayerListener;
                // Cleared before finish(), so onDestroy finds no listener and does not also call
                // onVastClose.
                vastPlayerListener = null;
                if (listener != null) {
                    listener.onVastError();
                }
                finish();
                // Returning true marks the error as handled, so the MediaPlayer does not go on to
                // call the completion listener.
                return true;
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-through opens in another activity only when the ad has one; click
                // trackings and the listener are notified either way.
                if (model.getClickThrough() != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getClickThrough())));
                }
                fire(model.getClickTrackings());
                // The static field is read here, so a tap after an error or destroy notifies no
                // one.
                if (vastPlayerListener != null) {
                    vastPlayerListener.onVastClick();
                }
            }
        });
        // The handlers are attached before the URI is set, so the prepared callback of this load
        // is not missed.
        videoView.setVideoURI(Uri.parse(model.getMediaFile().getValue()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared so onVastClose fires once.
        if (vastPlayerListener != null) {
            vastPlayerListener.onVastClose();
            vastPlayerListener = null;
        }
        // Clearing the model makes a later recreation of this activity finish at once.
        vastModel = null;
    }

    /**
     * Calls each URL in list order through HttpUtils; an empty list sends nothing.
     */
    private static void fire(@NonNull List<String> urls) {
        for (String url : urls) {
            HttpUtils.httpGetURL(url);
        }
    }
}
