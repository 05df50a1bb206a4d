/*
 * Binds the photo layout's two images, container and text view. The binding has no root of its
 * own: inflate adds the layout's views straight into the given parent and then binds against that
 * parent. getRoot therefore returns the parent, and the children are looked up beneath it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView photoFirstImage;

  @NonNull
  public final AppCompatImageView photoSecondImage;

  @NonNull
  public final ConstraintLayout photoContainer;

  @NonNull
  public final AppCompatTextView photoText;

  private PhotoBinding(@NonNull View rootView, @NonNull AppCompatImageView photoFirstImage,
      @NonNull AppCompatImageView photoSecondImage, @NonNull ConstraintLayout photoContainer,
      @NonNull AppCompatTextView photoText) {
    this.rootView = rootView;
    this.photoFirstImage = photoFirstImage;
    this.photoSecondImage = photoSecondImage;
    this.photoContainer = photoContainer;
    this.photoText = photoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts any View as root with no cast, so bind fails only in two cases: a missing id, which
   * throws NullPointerException naming it, or a child of the wrong class, which throws
   * ClassCastException.
   */
  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.photoFirstImage;
    missingId:
    {
      AppCompatImageView photoFirstImage = ViewBindings.findChildViewById(rootView, i);
      if (photoFirstImage == null) {
        break missingId;
      }

      i = ViewIds.photoSecondImage;
      AppCompatImageView photoSecondImage = ViewBindings.findChildViewById(rootView, i);
      if (photoSecondImage == null) {
        break missingId;
      }

      i = ViewIds.photoContainer;
      ConstraintLayout photoContainer = ViewBindings.findChildViewById(rootView, i);
      if (photoContainer == null) {
        break missingId;
      }

      i = ViewIds.photoText;
      AppCompatTextView photoText = ViewBindings.findChildViewById(rootView, i);
      if (photoText == null) {
        break missingId;
      }

      return new PhotoBinding(rootView, photoFirstImage, photoSecondImage, photoContainer,
          photoText);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, which then serves as the root.
    inflater.inflate(LayoutIds.photo, parent);
    // bind receives parent rather than a view created here, so the lookups run over all of
    // parent's children, not only those this layout added.
    return bind(parent);
  }
}
