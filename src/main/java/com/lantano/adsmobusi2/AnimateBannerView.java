/*
 * ImageView that draws a decoded Movie (an animated image) itself, scaled to the view's height and
 * centred horizontally. After play, each onDraw derives the frame time from the uptime clock,
 * draws that frame and requests the next draw, forming a loop that continues only while the view,
 * window and screen are visible. Before play, onDraw draws the frame at the stored time. setBanner
 * must come before play, because play does nothing without a movie.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
final class AnimateBannerView extends ImageView {

  /**
   * Loop length used when the movie reports zero duration, which also keeps the modulo in
   * updateAnimationTime from dividing by zero.
   */
  private static final long DEFAULT_MOVIE_VIEW_DURATION = TimeUnit.SECONDS.toMillis(1);

  private long movieStart;
  private int movieCurrentAnimationTime;
  private Movie movie;
  private boolean running = false;
  private boolean visible = true;

  public AnimateBannerView(@NonNull final Context context, final AttributeSet attrs,
                           final int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public AnimateBannerView(@NonNull final Context context) {
    this(context, null);
  }

  public AnimateBannerView(@NonNull final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init() {
    // Forces software rendering for the Canvas drawing of Movie frames done in onDraw.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  @Override
  protected void onDraw(@NonNull final Canvas canvas) {
    if (movie == null) {
      return; // image not loaded
    }
    // Only a running view advances time and schedules another draw; otherwise the current frame is
    // drawn once and the loop stays idle.
    if (running) {
      updateAnimationTime();
      drawMovieFrame(canvas);
      invalidateView();
    } else {
      drawMovieFrame(canvas);
    }
  }

  private void invalidateView() {
    // Skipping the request while hidden ends the draw loop; a visibility callback that sets
    // visible back to true calls this again and restarts it.
    if (visible) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        postInvalidateOnAnimation();
      } else {
        invalidate();
      }
    }
  }

  private void updateAnimationTime() {
    final long now = SystemClock.uptimeMillis();
    // Zero means no start time is set yet; play normally sets one, so this covers drawing that
    // starts without it.
    if (movieStart == 0) {
      movieStart = now;
    }
    int duration = movie.duration();
    if (duration == 0) {
      duration = (int) DEFAULT_MOVIE_VIEW_DURATION;
    }
    // Example: with movieStart 1000, now 3500 and duration 1000, (3500 − 1000) % 1000 = 500, so
    // the frame 500 ms into the loop is shown.
    movieCurrentAnimationTime = (int) ((now - movieStart) % duration);
  }

  private void drawMovieFrame(@NonNull final Canvas canvas) {
    // Example: with view height 100 and a 50×50 movie, scale is 2; on a 400 px wide canvas, left =
    // (400/2 − 50)/2 = 75 scaled units, which centres the frame at 150 px.
    final float scale = getHeight() / (float) movie.height();
    movie.setTime(movieCurrentAnimationTime);
    // Save and restore keep the scale from leaking into drawing done after this method.
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    canvas.scale(scale, scale);
    final float left = ((float) canvas.getWidth() / scale - movie.width()) / 2f;
    final float top = 0;
    movie.draw(canvas, left, top);
    canvas.restore();
  }

  @SuppressLint("NewApi")
  @Override
  public void onScreenStateChanged(int screenState) {
    super.onScreenStateChanged(screenState);
    // All three visibility callbacks write the same flag, so whichever fires last decides whether
    // the loop runs.
    visible = screenState == SCREEN_STATE_ON;
    invalidateView();
  }

  @SuppressLint("NewApi")
  @Override
  protected void onVisibilityChanged(@NonNull final View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    visible = visibility == VISIBLE;
    invalidateView();
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    visible = visibility == VISIBLE;
    invalidateView();
  }

  public void play() {
    if (movie != null) {
      running = true;
      // Back-dating the start by the current frame time lets playback resume from the frame
      // already shown; on a first call the time is 0, so it starts from the beginning.
      movieStart = SystemClock.uptimeMillis() - movieCurrentAnimationTime;
      invalidate();
    }
  }

  public void setBanner(@NonNull Movie movie) {
    // Only stores the movie; nothing is drawn until the next invalidate, which play triggers.
    this.movie = movie;
  }
}
