/*
 * Binds the icon-and-label layout, whose root is a LinearLayout: inflate builds the view and bind
 * resolves the icon and label children by id, throwing with the id's name when either is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconLabelLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iconLabelLayout,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.iconLabelLayout = iconLabelLayout;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if both children exist.
    LinearLayout root = (LinearLayout) rootView;
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.icon;
    missingId:
    {
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, i);
      if (icon == null) {
        break missingId;
      }

      i = ViewIds.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, i);
      if (label == null) {
        break missingId;
      }

      // The root is passed twice because iconLabelLayout is the same LinearLayout that getRoot()
      // returns, not a separate child found by id.
      return new IconLabelBinding(root, root, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent-specific layout params
    // without adding it. addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.iconLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
