/*
 * Binds a small layout of two icons and two labels under a ConstraintLayout root. inflate builds
 * it from the layout resource and hands the root to bind. bind looks up the four children by id in
 * the order iconFirst, iconSecond, labelFirst, labelSecond, and constructs the binding only when
 * all four are found.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IconTextPairBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  /**
   * Both image parameters share a type, as do both text parameters, so swapping first and second
   * in the call from bind would compile but cross the views.
   */
  private IconTextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond,
      @NonNull AppCompatTextView labelFirst, @NonNull AppCompatTextView labelSecond) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's root is returned; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(MainResourceIds.icon_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextPairBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.icon_text_pair_icon_first;
      AppCompatImageView iconFirst = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.icon_text_pair_icon_second;
      AppCompatImageView iconSecond = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.icon_text_pair_label_first;
      AppCompatTextView labelFirst = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = ViewIds.icon_text_pair_label_second;
      AppCompatTextView labelSecond = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout passes all four lookups
      // before failing with ClassCastException.
      return new IconTextPairBinding((ConstraintLayout) rootView, iconFirst, iconSecond, labelFirst,
          labelSecond);
    }
    // If iconFirst is present but iconSecond is missing, id holds icon_text_pair_icon_second here
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
