/*
 * Binds a media row layout rooted in a ConstraintLayout to a LinearLayout container, three image
 * views and a title text view. inflate builds the tree and calls bind, which finds each child by
 * id in a fixed order and throws naming the first one that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView imageExtra;

  private MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView imageExtra) {
    this.rootView = rootView;
    this.container = container;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.title = title;
    this.imageExtra = imageExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params; when attachToParent is true the view is
    // added next, so parent must then be non-null.
    View root = inflater.inflate(MainResourceIds.mediaItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, imageLeft, imageRight, title, imageExtra, and the first
    // null result skips the rest. If title is missing, id equals ViewIds.mediaItemTitle at the
    // throw, and imageExtra is never checked.
    missingId: {
      id = ViewIds.mediaItemContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.mediaItemImageLeft;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.mediaItemImageRight;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ViewIds.mediaItemTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.mediaItemImageExtra;
      AppCompatImageView imageExtra = ViewBindings.findChildViewById(rootView, id);
      if (imageExtra == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // missing-view message could apply.
      return new MediaItemBinding((ConstraintLayout) rootView, container, imageLeft, imageRight,
          title, imageExtra);
    }
    // Reached only by a break; getResourceName turns the failing id into a readable name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
