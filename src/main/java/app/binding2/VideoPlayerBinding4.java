/*
 * Gives typed access to the player view and image view of the video-player layout. inflate builds
 * MainResourceIds.videoPlayerViewLayout and hands it to bind. bind resolves the two children by
 * id, reuses the root as controlsLayout, and throws with the first missing id's name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class VideoPlayerBinding4 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PlayerView playerView;

  /**
   * It is the root view again, so getRoot and this field return one object.
   */
  public final ConstraintLayout controlsLayout;

  public final AppCompatImageView overlayIcon;

  private VideoPlayerBinding4(ConstraintLayout rootView, PlayerView playerView,
      ConstraintLayout controlsLayout, AppCompatImageView overlayIcon) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.controlsLayout = controlsLayout;
    this.overlayIcon = overlayIcon;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast twice, once for controlsLayout and once for the constructor. A
   * non-ConstraintLayout root therefore throws ClassCastException right after playerView is found,
   * before overlayIcon is checked.
   */
  public static VideoPlayerBinding4 bind(View rootView) {
    int id;
    // A break leaves id at the last id tried, so a missing playerView is reported under
    // ViewIds.videoPlayerView.
    missingId: {
      id = ViewIds.videoPlayerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if(playerView == null) {
         break missingId; 
      }

      // The root view doubles as the controls layout
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

      id = ViewIds.getVideoThumbnailView;
      AppCompatImageView overlayIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(overlayIcon == null) {
         break missingId; 
      }

      return new VideoPlayerBinding4((ConstraintLayout) rootView, playerView, controlsLayout, overlayIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  public static VideoPlayerBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.videoPlayerViewLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
