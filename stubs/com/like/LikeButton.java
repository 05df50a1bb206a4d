// Stand-in for com.like:likebutton (LikeButton), not served by the registry: a toggle that reports liked / unliked,
// shown as a plain disc (grey when not liked, pink when liked), 40dp where the layout gives it no size.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A tap flips the liked state and tells the listener; setLiked changes the state without telling it. */
public class LikeButton extends FrameLayout {
    private static final int NOT_LIKED = 0xFFB0B0B0;
    private static final int LIKED = 0xFFE91E63;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            liked = !liked;
            setActivated(liked);
            if (listener != null) {
                if (liked) listener.liked(this); else listener.unLiked(this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One solid disc, a fifth of the smaller side in from the edges.
        paint.setColor(liked ? LIKED : NOT_LIKED);
        float radius = Math.min(getWidth(), getHeight()) * 0.3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        setActivated(this.liked);
    }
}
