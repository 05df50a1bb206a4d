// Stand-in for com.like:likebutton (LikeButton), not served by the registry: a toggle that reports liked / unliked.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A tap flips the liked state and tells the listener; setLiked changes the state without telling it. */
public class LikeButton extends FrameLayout {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            liked = !liked;
            setActivated(liked);
            if (listener != null) {
                if (liked) listener.liked(this); else listener.unLiked(this);
            }
        });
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
