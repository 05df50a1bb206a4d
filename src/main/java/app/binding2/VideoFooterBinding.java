/*
 * Binds the video_footer layout: a ConstraintLayout root with an AppCompatImageView, a
 * FooterButtonFade, a plain View overlay and a VideoPlayerView. inflate inflates
 * LayoutIds.video_footer and hands its root to bind. bind checks the four children in order and
 * builds the holder only when all are present. When one is missing it throws a
 * NullPointerException naming that child's resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.video.presentation.view.VideoPlayerView;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the video_footer layout.
 */
public final class VideoFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final FooterButtonFade footerButton;

    /**
     * Typed as plain View, so any view type carrying this ID satisfies the lookup in bind without
     * a cast failure.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final VideoPlayerView videoPlayer;

    private VideoFooterBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView imageView,
            @NonNull final FooterButtonFade footerButton, @NonNull final View overlayView,
            @NonNull final VideoPlayerView videoPlayer) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.footerButton = footerButton;
        this.overlayView = overlayView;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VideoFooterBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root. When attachToParent
        // is set, the root is added separately.
        View root = inflater.inflate(LayoutIds.video_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings({
        "deprecation",
        "unchecked"
    })
    public static VideoFooterBinding bind(@NonNull final View rootView) {
        // Lookup order is image, footer button, overlay, video player. id always reflects the
        // current lookup; if only the video player is missing, the message names
        // video_footer_video_player.
        int id = ViewIds.video_footer_image_view;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIds.video_footer_footer_button;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton != null) {
                id = ViewIds.video_footer_overlay_view;
                // The generic return type is inferred as View here, so this lookup fails only when
                // no view has the ID, never on its type.
                View overlayView = ViewBindings.findChildViewById(rootView, id);
                if (overlayView != null) {
                    id = ViewIds.video_footer_video_player;
                    VideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
                    if (videoPlayer != null) {
                        // The root cast comes after all four lookups. A non-ConstraintLayout root
                        // throws ClassCastException.
                        return new VideoFooterBinding((ConstraintLayout) rootView, imageView, footerButton, overlayView, videoPlayer);
                    }
                }
            }
        }
        // Produces the resource name of the first missing ID for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
