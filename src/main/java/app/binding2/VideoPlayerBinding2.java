package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.video.presentation.view.VideoPlayerView;

/**
 * Binds the video player controls: play, fullscreen and close buttons, a loading bar and the
 * player view, all of them required.
 */
public final class VideoPlayerBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView playButton;

    public final AppCompatImageView fullscreenButton;

    public final AppCompatImageView closeButton;

    public final ProgressBar loadingBar;

    public final VideoPlayerView videoPlayer;

    /**
     * The three image views are passed in the order play, fullscreen, close; callers must keep
     * that order because their types are the same.
     */
    private VideoPlayerBinding2(ConstraintLayout root,
                                AppCompatImageView playButton,
                                AppCompatImageView fullscreenButton,
                                AppCompatImageView closeButton, ProgressBar loadingBar,
                                VideoPlayerView videoPlayer) {
        this.root = root;
        this.playButton = playButton;
        this.fullscreenButton = fullscreenButton;
        this.closeButton = closeButton;
        this.loadingBar = loadingBar;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @return new view binding class
     */
    public static VideoPlayerBinding2 inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static VideoPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // A null container is allowed only while attachToParent is false.
        View view = inflater.inflate(MainResourceIds.videoPlayerLayout, container,
                false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static VideoPlayerBinding2 bind(View view) {
        // Lookups go in constructor order; the first null stops binding and its id stays in
        // viewID.
        int viewID = ViewIds.videoPlayerPlayButton;
        AppCompatImageView playButton = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
        if (playButton != null) {
            viewID = ViewIds.videoPlayerFullscreenButton;
            AppCompatImageView fullscreenButton = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
            if (fullscreenButton != null) {
                viewID = ViewIds.videoPlayerCloseButton;
                AppCompatImageView closeButton = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
                if (closeButton != null) {
                    viewID = ViewIds.videoPlayerLoadingBar;
                    ProgressBar loadingBar = (ProgressBar)ViewBindings.findChildViewById(view, viewID);
                    if (loadingBar != null) {
                        viewID = ViewIds.videoPlayerView;
                        VideoPlayerView videoPlayer = (VideoPlayerView)ViewBindings.findChildViewById(view, viewID);
                        if (videoPlayer != null) {
                            // The root is cast to ConstraintLayout without a check.
                            return new VideoPlayerBinding2((ConstraintLayout)view, playButton, fullscreenButton, closeButton, loadingBar, videoPlayer);
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
