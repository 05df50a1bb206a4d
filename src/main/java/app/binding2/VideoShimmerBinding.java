/*
 * Gives typed access to the root and seven required children of the video_shimmer layout: an
 * image, a divider, three texts, a shimmer layout and a video player view. inflate builds the
 * tree, optionally adds it to parent, then passes it to bind, which searches each child by id in a
 * fixed order and throws on the first absent one. The private constructor stores every reference
 * in a final field, so a binding stays tied to one inflated tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.video.presentation.view.VideoPlayerView;

/** Binding class for a layout with a video player and a shimmer layout. */
public final class VideoShimmerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView image;
    public final AppCompatTextView titleText;
    /**
     * Held as a plain View, so bind accepts any class for this id and performs no cast.
     */
    public final View divider;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView footerText;
    public final ShimmerFrameLayout shimmerLayout;
    public final VideoPlayerView videoPlayer;

    private VideoShimmerBinding(
        ConstraintLayout root,
        AppCompatImageView image,
        View divider,
        AppCompatTextView titleText,
        AppCompatTextView descriptionText,
        ShimmerFrameLayout shimmerLayout,
        AppCompatTextView footerText,
        VideoPlayerView videoPlayer
    ) {
        this.root = root;
        this.image = image;
        this.divider = divider;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.shimmerLayout = shimmerLayout;
        this.footerText = footerText;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Seven lookups run image, divider, title, description, shimmer, footer, player, with id
     * reassigned before each one so the exception names the first missing view. For example, if
     * the first five are found but the footer text is not, the message uses
     * ViewIds.video_shimmer_footer and the player is never searched.
     */
    public static VideoShimmerBinding bind(View rootView) {
        int id = ViewIds.video_shimmer_image;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.video_shimmer_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds.video_shimmer_title;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.video_shimmer_description;
                    AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (descriptionText != null) {
                        id = ViewIds.video_shimmer_shimmer;
                        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (shimmerLayout != null) {
                            id = ViewIds.video_shimmer_footer;
                            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                id = ViewIds.video_shimmer_player;
                                VideoPlayerView videoPlayer = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
                                if (videoPlayer != null) {
                                    // Three AppCompatTextView arguments (title, description,
                                    // footer) share a type, and the divider accepts any View, so
                                    // misordering them would compile and bind the wrong views;
                                    // keep the constructor's parameter order, which differs from
                                    // field declaration order. The root cast happens only after
                                    // all children are found.
                                    return new VideoShimmerBinding(
                                        (ConstraintLayout) rootView,
                                        image,
                                        divider,
                                        titleText,
                                        descriptionText,
                                        shimmerLayout,
                                        footerText,
                                        videoPlayer
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static VideoShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params during inflation; attaching happens below before
        // bind, so a missing child is reported with the view already in parent, and a true flag
        // with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.video_shimmer, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
