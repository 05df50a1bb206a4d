/*
 * Binds a layout rooted at a ConstraintLayout with two image views and a text view. inflate
 * produces the tree and hands its root to bind. bind resolves the children by id and builds a
 * holder in which container and the root are the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatTextView text;

  private ImagePairBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView text) {
    this.rootLayout = rootLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.container = container;
    this.text = text;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(MainResourceIds.imagePairLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon1 and icon2 are found under different ids. ViewIds.icon and ViewIds.text are generic
      // ids also used by other bindings, but each lookup searches only below this rootView, so
      // they resolve per layout.
      id = ViewIds.imagePairIcon;
      AppCompatImageView icon1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      // The root view doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // getRoot() and container return the same object, so changes made through one are visible
      // through the other.
      return new ImagePairBinding((ConstraintLayout) rootView, icon1, icon2, container, text);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
