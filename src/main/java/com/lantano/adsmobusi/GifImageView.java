/*
 * Plays an animated GIF by decoding it with android.graphics.Movie and redrawing it on every
 * animation frame while running. setBytes checks the signature, takes the width and height from
 * the header and resets the clock. startAnimation and clear switch the running flag, and clear
 * also drops the movie. onDraw derives the frame time from the uptime clock and scales the frame
 * to the view's height, centred horizontally. The constructor sets a software layer, which Movie
 * drawing needs.
 */
package com.lantano.adsmobusi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * An ImageView that plays a GIF with {@link Movie}.
 */
@SuppressLint("AppCompatCustomView")
class GifImageView extends ImageView {

    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private int gifWidth;
    private int gifHeight;
    private long movieStart;
    private boolean running;

    GifImageView(@NonNull Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param bytes the GIF file
     * @throws IllegalArgumentException when the bytes are not a GIF
     */
    void setBytes(@NonNull byte[] bytes) {
        // At least 10 bytes are needed so that indices 6 to 9 exist. Only the "GIF" prefix is
        // checked, not the version that follows it.
        if (bytes.length < 10 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
            throw new IllegalArgumentException("not a GIF");
        }
        // The logical screen size follows the 6-byte signature, little-endian
        gifWidth = (bytes[6] & 0xFF) | (bytes[7] & 0xFF) << 8;
        // The height comes from bytes 8 and 9 in the same way; for example, 0x32, 0x00 gives 50,
        // and 0x40, 0x01 as width bytes gives 64 + 256 = 320.
        gifHeight = (bytes[8] & 0xFF) | (bytes[9] & 0xFF) << 8;
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        // Zero means "not started", so the next onDraw restarts the animation from its first
        // frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    int getGifWidth() {
        return gifWidth;
    }

    int getGifHeight() {
        return gifHeight;
    }

    void startAnimation() {
        running = true;
        invalidate();
    }

    /**
     * Stops the animation and drops the GIF.
     */
    void clear() {
        running = false;
        movie = null;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        final long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A duration of 0 would make the modulo below divide by zero, so 1000 ms is used instead.
        // For example, 2500 ms after the start with a 1000 ms GIF shows the frame at 500 ms.
        final int duration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
        movie.setTime(running ? (int) ((now - movieStart) % duration) : 0);
        // The scale fits the GIF's height to the view: a 50-pixel GIF in a 100-pixel view gives 2.
        // The x offset is computed in unscaled units, so (width / 2 - GIF width) / 2 centres it.
        final float scale = getHeight() / (float) movie.height();
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2f, 0);
        canvas.restore();
        if (running) {
            // Schedules the next frame, so the animation keeps going until clear sets running to
            // false.
            postInvalidateOnAnimation();
        }
    }
}
