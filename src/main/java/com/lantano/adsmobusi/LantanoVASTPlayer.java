package com.lantano.adsmobusi;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi.vast.models.VASTModel;
import com.lantano.adsmobusi.vast.processors.VASTMediaPicker;
import com.lantano.adsmobusi.vast.processors.VASTProcessor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Maneja la descarga, carga y preparación del archivo VAST.
 * NO administra el reproductor de video. Ver {@link LantanoVASTActivity}
 */
public class LantanoVASTPlayer {

    /**
     * Código de error genérico el cual se usa cuando no se conoce cual fue el error.
     */
    public static final int ERROR_UNKNOWN           = 1;
    /**
     * Success code from VASTProcessor.process; any other value makes loadVideoWithData report
     * onVastError.
     */
    public static final int ERROR_NONE              = 0;

    private final Context           context;
    private final VASTPlayerListener listener;

    /**
     * Null until a VAST document has been processed without error. Written from worker threads and
     * read by play().
     */
    private volatile VASTModel vastModel;

    // ------------------------------------------------------
    // Constructors
    // ------------------------------------------------------

    /**
     * Crea una istancia del LantanoVASTPlayer
     *
     * @param context   Contexto de la actividad
     * @param listener  Listener de eventos de video. Ver {@link VASTPlayerListener}
     */
    public LantanoVASTPlayer(@NonNull Context context, @NonNull VASTPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // ------------------------------------------------------
    // Public methods
    // ------------------------------------------------------

    /**
     * Descarga el archivo VAST a traves de una URL
     *
     * @param urlString URL del servidor VAST
     */
    public void loadVideoWithUrl(@NonNull final String urlString) {
        // Cleared before the download starts, so an ad from an earlier load is not played while
        // this one is in flight.
        vastModel = null;
        // Network access cannot run on the Android main thread, so the download runs here and
        // listener callbacks arrive on a background thread.
        new Thread(new Runnable() {
            public void run() {
                BufferedReader reader = null;
                try  {
                    URL url = new URL(urlString);
                    reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line breaks, so one is added back after every line to
                        // keep the XML as received, apart from line-ending style.
                        stringBuffer.append(line).append(System.getProperty("line.separator"));
                    }
                    loadVideoWithData(stringBuffer.toString());
                } catch (Exception ex) {
                    // Any failure here, such as a bad URL, an I/O error or an unreachable server,
                    // ends in onVastError and leaves the model null.
                    listener.onVastError();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception ignored) {}
                }
            }
        }).start();
    }

    /**
     * Procesa el XML de VAST en un hilo por separado
     *
     * @param xmlData XML obtenido de la descarga
     */
    private void loadVideoWithData(@NonNull final String xmlData) {
        vastModel = null;
        // Parsing runs on another thread, so onVastReady and onVastError are called off the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                VASTMediaPicker mediaPicker = new VASTMediaPicker();
                VASTProcessor vastProcessor = new VASTProcessor(mediaPicker);
                int error = vastProcessor.process(xmlData);
                if (error == ERROR_NONE) {
                    // The model is stored before onVastReady, so a listener may call play() from
                    // inside that callback.
                    vastModel = vastProcessor.getModel();
                    listener.onVastReady();
                } else {
                    listener.onVastError();
                }
            }
        }).start();
    }

    /**
     * Inicia el LantanoVASTActivity para reproducir el video
     */
    public void play() {
        // Calling play before onVastReady, or after an error, only writes a log line and fires no
        // listener callback.
        // Captured now, so a load started before the activity opens does not change what it plays.
        final VASTModel model = vastModel;
        if (model == null) {
            LantanoAdLog.d("No offers available");
        } else {
            new Thread(new Runnable() {
                public void run() {
                    // The context given to the constructor must be an Activity; any other Context
                    // throws ClassCastException on this thread.
                    if (!((Activity) context).hasWindowFocus()) {
                        // Focus is checked once and given a single 200 ms pause; the activity
                        // starts afterwards whether or not focus came back.
                        SystemClock.sleep(200L);
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Events from the player activity are forwarded unchanged to the
                            // caller's listener.
                            LantanoVASTActivity.start(context, model, new VASTPlayerListener() {
                                @Override
                                public void onVastReady() {
                                    listener.onVastReady();
                                }

                                @Override
                                public void onVastError() {
                                    listener.onVastError();
                                }

                                @Override
                                public void onVastClick() {
                                    listener.onVastClick();
                                }

                                @Override
                                public void onVastClose() {
                                    listener.onVastClose();
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Interface utilizada por el framework para escuchar los eventos del VAST.
     */
    public interface VASTPlayerListener {
        /**
         * During loading these callbacks may arrive on background threads.
         */
        void onVastReady();
        void onVastError();
        void onVastClick();
        void onVastClose();
    }

}
