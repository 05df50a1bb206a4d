/*
 * Wraps a LinearLayout root, also exposed as contentLayout, holding an icon image and title and
 * subtitle texts. The one-argument inflate creates a detached tree, and the three-argument form
 * can add it to a parent; both finish in bind. bind resolves icon, title and subtitle by id and
 * throws a NullPointerException naming the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LinearIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private LinearIconTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a root with no parent-derived layout params and never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.linear_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearIconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.linear_icon_text_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // contentLayout is the root itself. Because this cast sits between lookups, a missing icon
      // is reported before a wrong root type, and a wrong root type is reported before a missing
      // title or subtitle.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.linear_icon_text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.linear_icon_text_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LinearIconTextBinding((LinearLayout) rootView, icon, contentLayout, titleText,
          subtitleText);
    }
    // If title is the first lookup to fail, id still holds ViewIds.linear_icon_text_title here, so
    // the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
