// Stand-in for com.like:likebutton (OnLikeListener), not served by the registry.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
