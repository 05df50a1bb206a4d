/*
 * Binds the video player layout: a media3 PlayerView with its container, thumbnail, cover and
 * badge images, a progress bar, two texts, a small primary button, and an included seek bar panel
 * that gets its own nested binding. inflate creates the ConstraintLayout-rooted tree, optionally
 * attaches it and calls bind. bind resolves ten children in order and throws, naming the first
 * missing id.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonSmallPrimary;

/**
 * Binding du lecteur vidéo : PlayerView, images, panneau de contrôle inclus,
 * barre de progression, textes et bouton.
 */
public final class VideoPlayerBinding3 implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView thumbnailImage;
    /**
     * Holds a SeekbarPanelBinding built from the included panel's root view, not that View itself.
     */
    public final SeekbarPanelBinding controlsPanel;
    public final TextView durationText;
    public final ConstraintLayout playerContainer;
    public final AppCompatImageView coverImage;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final ButtonSmallPrimary smallPrimaryButton;
    public final AppCompatImageView badgeImage;

    private VideoPlayerBinding3(ConstraintLayout root, AppCompatImageView thumbnailImage, SeekbarPanelBinding controlsPanel, TextView durationText, ConstraintLayout playerContainer,
            AppCompatImageView coverImage, PlayerView playerView, ProgressBar progressBar, TextView titleText, ButtonSmallPrimary smallPrimaryButton,
            AppCompatImageView badgeImage) {
        this.root = root;
        this.thumbnailImage = thumbnailImage;
        this.controlsPanel = controlsPanel;
        this.durationText = durationText;
        this.playerContainer = playerContainer;
        this.coverImage = coverImage;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.smallPrimaryButton = smallPrimaryButton;
        this.badgeImage = badgeImage;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static VideoPlayerBinding3 bind(View rootView) {
        int id;

        missingId:
        {
            id = ViewIds.videoPlayerThumbnail;
            AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) break missingId;

            id = ViewIds.videoPlayerControls;
            // The panel is looked up as a plain View because only its presence is checked here;
            // its inner children are handled by SeekbarPanelBinding.bind. Anything that call
            // throws propagates out of this method instead of reaching the missing-id report
            // below.
            View controlsPanelView = ViewBindings.findChildViewById(rootView, id);
            if (controlsPanelView == null) break missingId;
            SeekbarPanelBinding controlsPanel = SeekbarPanelBinding.bind(controlsPanelView);

            id = ViewIds.videoPlayerDuration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) break missingId;

            // playerContainer and playerView are bound independently; bind only confirms that both
            // exist somewhere under the root.
            id = ViewIds.videoPlayerContainer;
            ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) break missingId;

            id = ViewIds.videoPlayerCover;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) break missingId;

            id = ViewIds.videoPlayerView;
            // The PlayerView is only located; no player is attached to it here.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missingId;

            id = ViewIds.videoPlayerProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = ViewIds.videoPlayerTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds.videoPlayerButton;
            ButtonSmallPrimary smallPrimaryButton = ViewBindings.findChildViewById(rootView, id);
            if (smallPrimaryButton == null) break missingId;

            id = ViewIds.videoPlayerBadge;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) break missingId;

            // The root cast happens only after all ten lookups, so a root of another class throws
            // ClassCastException once every child was found.
            return new VideoPlayerBinding3((ConstraintLayout) rootView, thumbnailImage, controlsPanel, durationText, playerContainer, coverImage,
                    playerView, progressBar, titleText, smallPrimaryButton, badgeImage);
        }

        // id still holds the last id tried, which is the one that came back null. A null rootView
        // reaches here too and fails at getResources instead.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static VideoPlayerBinding3 inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams until it is
        // added to some container.
        return inflate(inflater, null, false);
    }

    public static VideoPlayerBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here and addView is called separately, so parent only supplies
        // layout params unless attachToParent is true. A true flag with a null parent throws at
        // addView.
        View view = inflater.inflate(MainResourceIds.videoPlayer, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
