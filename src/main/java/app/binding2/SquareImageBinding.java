/*
 * Binds the square_image layout, a FrameLayout root with two required children, a SquareImageView
 * and an AppCompatImageView. inflate creates the tree and delegates to bind. bind looks up both
 * children by id and returns the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.views.SquareImageView;

public final class SquareImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final SquareImageView squareImage;

  private SquareImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image,
      @NonNull SquareImageView squareImage) {
    this.rootView = rootView;
    this.image = image;
    this.squareImage = squareImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root and still uses parent for layout params. A true
    // attachToParent relies on a non-null parent for the addView below.
    View root = inflater.inflate(MainResourceIds.square_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the id that was not found.
    missingId: {
      id = ViewIds.square_image_square_image;
      SquareImageView squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      id = ViewIds.square_image_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast assumes the layout root is a
      // FrameLayout.
      return new SquareImageBinding((FrameLayout) rootView, image, squareImage);
    }
    // The square image is looked up first, so if both children are missing, its id is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
