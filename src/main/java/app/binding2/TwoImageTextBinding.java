/*
 * Binds the two_image_text layout: a ConstraintLayout root that is also exposed as content, plus
 * two image children and a label. inflate creates the tree and passes it to bind. bind finds the
 * three children by id and builds the binding, or throws a NullPointerException naming the first
 * missing id.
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

public final class TwoImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatTextView label;

  private TwoImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.content = content;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the call returns the layout root, and parent only contributes layout params.
    // Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.two_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is the root cast to its type, not a child looked up by id. A root of another class
      // therefore throws ClassCastException here, before any missing-id check.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // From here id is set before each lookup, so a break leaves it on the id that was not found.
      id = ViewIds.two_image_text_first_image;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.two_image_text_second_image;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.two_image_text_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView and content are passed the same object, so getRoot() and content always refer to
      // one view.
      return new TwoImageTextBinding((ConstraintLayout) rootView, content, firstImage, secondImage,
          label);
    }
    // Only the three image and label lookups can reach this point; with both images missing, the
    // first image's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
