/*
 * Binds the labeled_value layout: a ConstraintLayout root with a label text, a value text, a value
 * icon and an action icon. inflate builds the tree detached, attaches it if asked, and passes it
 * to bind. bind resolves the four children in order and throws on the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LabeledValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView valueLabel;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatImageView valueIcon;

  @NonNull
  public final AppCompatImageView actionIcon;

  private LabeledValueBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView valueLabel,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatImageView valueIcon,
      @NonNull AppCompatImageView actionIcon) {
    this.rootView = rootView;
    this.valueLabel = valueLabel;
    this.valueText = valueText;
    this.valueIcon = valueIcon;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so the returned view is the layout root
    // that bind casts. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.labeled_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledValueBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order label, text, value icon, action icon, and the first null breaks out
    // with id still set to that view. For example, a missing value_icon is reported even if
    // action_icon is also absent.
    missingId: {
      id = ViewIds.value_label;
      AppCompatTextView valueLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.value_icon;
      AppCompatImageView valueIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (valueIcon == null) {
        break missingId;
      }

      id = ViewIds.action_icon;
      AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root must be a ConstraintLayout for the
      // cast to hold.
      return new LabeledValueBinding((ConstraintLayout) rootView, valueLabel, valueText, valueIcon,
          actionIcon);
    }
    // The numeric id is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
