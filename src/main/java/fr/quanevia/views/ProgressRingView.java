/*
 * Wraps a ring view and a percentage label from an inflated layout, and animates the ring to a
 * given completion while the label follows the animated value. Every constructor runs initUi, so
 * both child fields are set before setCompletion can be called. setCompletion sets the target
 * progress, attaches a listener to the ring's animator, and only then starts the animation, so the
 * label sees every frame.
 */
package fr.quanevia.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.quanevia.R;

public class ProgressRingView extends FrameLayout {
    ProgressProfileView ringView;
    TextView completionView;

    public ProgressRingView(Context context) {
        super(context);
        initUi();
    }

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    public ProgressRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressRingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUi();
    }

    private void initUi() {
        // Passing this as root attaches the layout's children to this FrameLayout and returns it,
        // so the lookups below search those children.
        View rootView = FrameLayout.inflate(getContext(), R.layout.view_progress_ring, this);
        ringView = (ProgressProfileView) rootView.findViewById(R.id.progressProfile);
        completionView = (TextView) rootView.findViewById(R.id.tvCompletion);
    }

    public void setCompletion(int completion) {
        ringView.setProgress(Math.round(completion));
        ringView.getAnimator().addUpdateListener(animation -> {
            // The cast requires the animator to produce Float values; a value of 100.4 rounds to
            // 100, while 101.2 rounds to 101 and falls to the else branch.
            int step = Math.round((float)animation.getAnimatedValue());
            if (step <= 100) {
                completionView.setText(step + " %");
            } else {
                // Caps the label so an animated value above 100 never shows more than 100 %.
                completionView.setText("100 %");
            }
        });
        ringView.startAnimation();
    }
}
