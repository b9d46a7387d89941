package com.lantano.adsmobusi.vast.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Un <code>VASTModel</code> es el anuncio lineal de un documento VAST ya procesado: el video
 * elegido y los enlaces de seguimiento.
 */
public class VASTModel {

    /**
     * The media file's value is the video URL that the activity plays.
     */
    private final VASTMediaFile mediaFile;
    private final List<String> impressions;
    private final String clickThrough;
    private final List<String> clickTrackings;
    private final List<String> errors;

    public VASTModel(@NonNull VASTMediaFile mediaFile,
                     @NonNull List<String> impressions,
                     @Nullable String clickThrough,
                     @NonNull List<String> clickTrackings,
                     @NonNull List<String> errors) {
        this.mediaFile = mediaFile;
        // The lists are kept as passed, so later changes by the caller show through. They may be
        // empty but never hold blank entries when built by VASTProcessor.
        this.impressions = impressions;
        this.clickThrough = clickThrough;
        this.clickTrackings = clickTrackings;
        this.errors = errors;
    }

    /**
     * @return El video elegido por {@link com.lantano.adsmobusi.vast.processors.VASTMediaPicker}
     */
    @NonNull
    public VASTMediaFile getMediaFile() {
        return mediaFile;
    }

    /**
     * @return Enlaces que se llaman cuando el video empieza
     */
    @NonNull
    public List<String> getImpressions() {
        return impressions;
    }

    /**
     * @return Enlace que se abre al tocar el video, o null si no hay
     */
    @Nullable
    public String getClickThrough() {
        return clickThrough;
    }

    /**
     * @return Enlaces que se llaman al tocar el video
     */
    @NonNull
    public List<String> getClickTrackings() {
        return clickTrackings;
    }

    /**
     * @return Enlaces que se llaman si el video no se puede reproducir
     */
    @NonNull
    public List<String> getErrors() {
        return errors;
    }
}
