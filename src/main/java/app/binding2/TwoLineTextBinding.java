/*
 * Gives typed access to the two text views of a LinearLayout-rooted layout. inflate builds
 * MainResourceIds.twoLineTextLayout and calls bind, which looks up both texts by id and throws,
 * naming the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class TwoLineTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  private TwoLineTextBinding(LinearLayout rootView, AppCompatTextView primaryText,
      AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;

  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. If primaryText is absent, id equals
   * ViewIds.twoLinePrimaryText when control reaches the throw, so secondaryText is never checked.
   */
  public static TwoLineTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.twoLinePrimaryText;
      AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(primaryText == null) {
         break missingId; 
      }

      id = ViewIds.twoLineSecondaryText;
      AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(secondaryText == null) {
         break missingId; 
      }

      return new TwoLineTextBinding((LinearLayout) rootView, primaryText, secondaryText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Unattached inflation followed by addView requires a non-null parent when attachToParent is
   * true.
   */
  public static TwoLineTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.twoLineTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
