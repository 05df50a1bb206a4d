/*
 * Binds an info row layout, a ConstraintLayout holding an icon, a title, a LinearLayout container
 * and a value text. inflate creates the row from its layout resource, optionally attaches it, and
 * delegates to bind. bind returns a binding only if all four children are found and otherwise
 * throws a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final LinearLayout infoContainer;

  public final AppCompatTextView valueText;

  private InfoRowBinding(ConstraintLayout rootView, AppCompatImageView iconImage,
      AppCompatTextView titleText, LinearLayout infoContainer,
      AppCompatTextView valueText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.infoContainer = infoContainer;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent generate layout parameters
    // for the row. Attaching, if asked, happens separately, so bind always receives the row root.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.infoRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoRowBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A break carries the current id to the error path. For example, with the container absent,
    // the icon and title are found and id becomes ViewIds.infoContainer. That name is reported
    // even if the value text is missing too.
    missingId: {
      id = ViewIds.infoIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.infoTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.infoValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new InfoRowBinding((ConstraintLayout) rootView, iconImage, titleText, infoContainer,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
