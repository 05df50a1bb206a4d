/*
 * Draws a circular progress ring: a full track circle with a rounded arc over it that starts at
 * twelve o'clock and sweeps clockwise. setProgress only retargets the animator to run from 0 to
 * the given percentage; startAnimation restarts it, and each animated value is stored in shown,
 * which onDraw turns into the arc. Until startAnimation runs, shown stays 0 and only the track is
 * drawn.
 */
package fr.quanevia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import fr.quanevia.R;

/**
 * The profile completion ring of ProgressRingView: a faint full circle with the completed part drawn over it, from the
 * top, clockwise. startAnimation() grows the arc from 0 to the progress; the animator's values are percentages.
 */
public class ProgressProfileView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Both ends start at 0, so starting it before any setProgress call animates nothing.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 0f);
    private float shown;

    public ProgressProfileView(Context context) {
        this(context, null);
    }

    public ProgressProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke converted to pixels, e.g. 8 px at density 2, shared by both paints.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.transparent_red));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.red));
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /** The completed percentage, 0 to 100; shown by the next startAnimation(). */
    public void setProgress(int progress) {
        animator.setFloatValues(0f, progress);
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void startAnimation() {
        // Cancelling first stops any run in progress, so each call replays the whole growth from
        // 0.
        animator.cancel();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view; without it the
        // outer half would be clipped at the edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // The angle -90 is the top; values above 100 are capped to one full turn, e.g. shown 75
        // sweeps 270 degrees.
        canvas.drawArc(bounds, -90f, 360f * Math.min(shown, 100f) / 100f, false, progressPaint);
    }
}
