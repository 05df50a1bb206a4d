/*
 * Gives typed access to the two image views and the overlay view in the overlay-image layout.
 * inflate builds the tree from MainResourceIds.overlayImageLayout and passes it to bind. bind
 * resolves the three children by id and constructs the binding only if all are present; otherwise
 * it throws, naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.SensitiveOverlayView;

public final class OverlayImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final ImageView secondImageView;

  public final SensitiveOverlayView overlayView;

  private OverlayImageBinding(ConstraintLayout rootView, ImageView imageView,
      ImageView secondImageView, SensitiveOverlayView overlayView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.overlayView = overlayView;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every id must sit beneath rootView, since the root itself is not searched. A wrong widget type
   * at an id fails with ClassCastException.
   */
  public static OverlayImageBinding bind(View rootView) {
    int id;
    // Breaking out skips the return, so the throw sees id as the last id tried. For example, if
    // secondImageView is missing, id equals ViewIds.overlaySecondImageView.
    missingId: {
      id = ViewIds.overlayImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if(imageView == null) {
         break missingId; 
      }

      id = ViewIds.overlaySecondImageView;
      ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if(secondImageView == null) {
         break missingId; 
      }

      id = ViewIds.sensitiveOverlayView;
      SensitiveOverlayView overlayView = (SensitiveOverlayView) ViewBindings.findChildViewById(rootView, id);
      if(overlayView == null) {
         break missingId; 
      }

      return new OverlayImageBinding((ConstraintLayout) rootView, imageView, secondImageView, overlayView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * attachToParent true with a null parent fails at addView.
   */
  public static OverlayImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.overlayImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
