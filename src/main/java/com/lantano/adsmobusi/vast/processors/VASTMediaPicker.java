package com.lantano.adsmobusi.vast.processors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lantano.adsmobusi.vast.models.VASTMediaFile;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

/**
 * Procesa y filtra los archivos MediaFiles y obtiene el mejor match.
 *
 */
public class VASTMediaPicker {

    // Limite (exclusivo) de pixeles de ancho y alto para aceptar un video
    private static final int MAX_PIXELS = 5000;

    // Extensiones de los reproductores soportados
    private static final String SUPPORTED_VIDEO_TYPE_REGEX = "video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)";

    // -----------------------------------------------
    // MediaFiles methods
    // -----------------------------------------------

    @Nullable
    public VASTMediaFile pickVideo(@Nullable List<VASTMediaFile> mediaFiles) {
        // The list is filtered in place, so the caller's list loses rejected entries even when
        // null is returned.
        if (mediaFiles == null || prefilterMediaFiles(mediaFiles) == 0) {
            return null;
        }
        // Returns the first compatible file in list order, or null if none match; size and bitrate
        // play no part.
        return getBestMatch(mediaFiles);
    }

    /**
     * Elimina, y modifica algunos archivos para garantizar que al momento de elegir el CreativeType
     * no ocurran errores.
     *
     * @param mediaFiles Lista de MediaFiles con todos sus distintos tipos de reproductor. Si alguno
     *                   no pasa una de las validaciones sera eliminado de la lista.
     * @return Tamaño de MediaFiles
     */
    private static int prefilterMediaFiles(@NonNull List<VASTMediaFile> mediaFiles) {
        String type;
        BigInteger width;
        BigInteger height;
        String url;

        for (Iterator<VASTMediaFile> mediaFileIterator = mediaFiles.iterator(); mediaFileIterator.hasNext(); ) {
            VASTMediaFile vastMediaFile = mediaFileIterator.next();
            // Type es necesario para validar que el media file sea valido.
            type = vastMediaFile.getType();
            if (TextUtils.isEmpty(type)) {
                mediaFileIterator.remove();
                continue;
            }
            // Width & height son necesarios para validar..
            height = vastMediaFile.getHeight();
            if (height == null) {
                // A missing height takes the width, which may itself be null; a file with both
                // sizes missing is kept with both null.
                vastMediaFile.setHeight(vastMediaFile.getWidth());
            } else if (height.intValue() <= 0 || height.intValue() >= MAX_PIXELS) {
                mediaFileIterator.remove();
                continue;
            }
            width = vastMediaFile.getWidth();
            if (width == null) {
                // Reads the height as checked or filled in above, so a valid height fills in a
                // missing width.
                vastMediaFile.setWidth(vastMediaFile.getHeight());
            } else {
                int pixelWidth = width.intValue();
                if (pixelWidth <= 0 || pixelWidth >= MAX_PIXELS) {
                    mediaFileIterator.remove();
                    continue;
                }
            }
            // Value es necesario para validar que el media file sea valido.
            url = vastMediaFile.getValue();
            if (TextUtils.isEmpty(url)) {
                mediaFileIterator.remove();
            }
        }
        // Zero means no usable file remains and pickVideo returns null.
        return mediaFiles.size();
    }

    // -----------------------------------------------
    // Utility methods
    // -----------------------------------------------

    /**
     * Determina si el CreativeType es compatible con el MediaFile.
     *
     * @param media Indica el archivo al cual se le examinara el tipo para crear el CreativeType.
     * @return Si el CreativeTipo puede parsar correctamente MediaFile.
     */
    private boolean isMediaFileCompatible(@NonNull VASTMediaFile media) {
        if (media.getType() == null) {
            return false;
        }
        // The whole type must match: "video/" is case-sensitive and only the listed suffix is not.
        // For example "video/MP4" and "video/x-matroska" pass, while "VIDEO/mp4" and "video/mp4;
        // codecs=x" fail.
        return media.getType().matches(SUPPORTED_VIDEO_TYPE_REGEX);
    }

    /**
     * A partir de la lista de VASTMediaFiles devuelve el primero que cumpla con
     * {@link #isMediaFileCompatible(VASTMediaFile)}
     *
     * @param mediaFiles Lista de MediaFiles
     * @return Mejor MediaFile para el tipo de reproductor del cual se es dueño
     */
    @Nullable
    private VASTMediaFile getBestMatch(@NonNull List<VASTMediaFile> mediaFiles) {
        for (VASTMediaFile mediaFile : mediaFiles) {
            if (isMediaFileCompatible(mediaFile)) {
                return mediaFile;
            }
        }
        return null;
    }

}
