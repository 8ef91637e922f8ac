/*
 * ImageView that plays a GIF given as android:src: the GIF is decoded into a Movie at inflation
 * and redrawn on every frame while the view is visible. When no playable Movie is obtained, the
 * view behaves as a plain ImageView and only starts or stops an animatable drawable on visibility
 * changes. Measuring, drawing and visibility handling all branch on whether movie is null.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 播放动图的控件：android:src 为 gif 时逐帧播放，为帧动画(animation-list)等可动画的 Drawable 时自动开始播放。
 */
public class GifView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private Movie movie;
    /**
     * Uptime of the first drawn frame; 0 means playback has not started yet.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this inflation constructor reads src; a view built with the one-argument
        // constructor never gets a Movie.
        int resId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (resId != 0) {
            InputStream is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
            try {
                is.close();
            } catch (Exception e) {
                // 忽略
            }
            // onDraw takes the time modulo the duration, so a Movie with no duration is dropped
            // and the view falls back to plain ImageView drawing.
            if (movie != null && movie.duration() > 0) {
                // Movie 只能在软件绘制下显示
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                movie = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Asks for the GIF's own size plus padding, limited by the parent's measure spec through
        // resolveSize.
        setMeasuredDimension(resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // Playback loops over the duration, e.g. 2350 ms after start a 1000 ms GIF shows its frame
        // at 350 ms.
        movie.setTime((int) ((now - movieStart) % movie.duration()));
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fit-centre scaling: a 200×100 content area and a 100×100 GIF give scale 1 and a 50-pixel
        // horizontal offset.
        float scale = Math.min(width / (float) movie.width(), height / (float) movie.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - movie.width() * scale) / 2f,
                getPaddingTop() + (height - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            // Requesting another draw from inside onDraw keeps the animation running; the loop
            // stops once the view is not VISIBLE.
            invalidate();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Drawable drawable = getDrawable();
        if (movie == null && drawable instanceof Animatable) {
            // isShown also requires every ancestor to be visible, so a drawable inside a hidden
            // parent stays stopped.
            if (visibility == VISIBLE && isShown()) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        } else if (visibility == VISIBLE) {
            // With a Movie, this restarts the redraw loop that onDraw left off while the view was
            // hidden.
            invalidate();
        }
    }
}
