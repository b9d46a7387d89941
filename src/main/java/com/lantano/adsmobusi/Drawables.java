package com.lantano.adsmobusi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * Images of the SDK's controls, kept in the library's assets.
 */
enum Drawables {
    /**
     * The file names are paths in the library's assets. Renaming an asset breaks decodeImage
     * quietly.
     */
    CLOSE_BUTTON("lantano_close.png"),
    STORE_BUTTON("lantano_store.png");

    private final String fileName;

    Drawables(@NonNull String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the image, or null when it can't be read
     */
    @Nullable
    Drawable decodeImage(@NonNull Context context) {
        // The stream is closed in every case. Any failure gives null, so callers must handle a
        // missing image.
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (Exception e) {
            return null;
        }
    }
}
