/*
 * Binds a layout whose ConstraintLayout root holds a TouchImageView and two AppCompatImageViews,
 * left and right. inflate builds the tree from MainResourceIds.zoomableImageLayout, and a
 * one-argument form passes no parent and does not attach. bind resolves the three children in
 * order and returns the binding, or throws a NullPointerException naming the first id not found.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import com.ortiz.touchview.TouchImageView;

public final class ZoomableImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final TouchImageView zoomImage;

  private ZoomableImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TouchImageView zoomImage, @NonNull final AppCompatImageView leftImage,
      @NonNull final AppCompatImageView rightImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomableImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attach false means no parent layout params and no addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomableImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root for bind. A caller passing
    // attachToParent true must give a non-null parent, since addView is called on it.
    final View root = inflater.inflate(MainResourceIds.zoomableImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // zoomImage is looked up first, then leftImage and rightImage; id holds the id of whichever
    // lookup came back null.
    missingId: {
      id = ViewIds.zoomImage;
      // The cast fails with ClassCastException if the view under zoomImage is not a
      // TouchImageView, which is a different error from a missing view.
      final TouchImageView zoomImage = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = ViewIds.zoomLeftImage;
      final AppCompatImageView leftImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.zoomRightImage;
      final AppCompatImageView rightImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

      if (rightImage == null) {
        break missingId;
      }

      return new ZoomableImageBinding((ConstraintLayout) rootView, zoomImage, leftImage, rightImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
