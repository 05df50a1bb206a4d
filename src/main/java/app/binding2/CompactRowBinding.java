/*
 * Holds typed references to the views of the compact row layout so callers reach them without
 * repeated ID lookups. inflate creates the layout and passes its root to bind. bind looks up four
 * child views by ID and either builds an immutable binding or throws, naming the first ID it could
 * not find. The root is also exposed as container, so container and getRoot() return the same
 * ConstraintLayout.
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

public final class CompactRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for it instead of searching for a child,
   * so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView labelTextview;

  @NonNull
  public final AppCompatImageView leftImageView;

  @NonNull
  public final AppCompatImageView rightImageView;

  @NonNull
  public final AppCompatTextView valueTextview;

  private CompactRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView labelTextview,
      @NonNull AppCompatImageView leftImageView, @NonNull AppCompatImageView rightImageView,
      @NonNull AppCompatTextView valueTextview) {
    this.rootView = rootView;
    this.container = container;
    this.labelTextview = labelTextview;
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.valueTextview = valueTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Attaching is done separately below, and when attachToParent is true
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(MainResourceIds.compactRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view. The root must be a ConstraintLayout, or the cast throws
    // ClassCastException before any lookup runs.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.labelTextview;
      AppCompatTextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      id = ViewIds.leftImageView;
      AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = ViewIds.rightImageView;
      AppCompatImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = ViewIds.valueTextview;
      AppCompatTextView valueTextview = ViewBindings.findChildViewById(rootView, id);
      if (valueTextview == null) {
        break missingId;
      }

      return new CompactRowBinding((ConstraintLayout) rootView, container, labelTextview,
          leftImageView, rightImageView, valueTextview);
    }
    // Reached only through a break. For example, if labelTextview is found but leftImageView is
    // not, id still holds ViewIds.leftImageView, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
