/*
 * Binds the row layout that holds two images and four text views. inflate builds the tree and
 * hands it to bind, or bind wraps a tree that already exists. bind fills the six fields in order,
 * stops at the first missing id and reports it by resource name in a NullPointerException. The
 * root must be a ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ImageTextRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatImageView badge;

  private ImageTextRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView caption, @NonNull AppCompatTextView count,
      @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.count = count;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so LayoutInflater returns the row's own root with layout params built
    // from parent. The root is then added to parent only when attachToParent is true.
    View root = inflater.inflate(MainResourceIds.imageTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // Example: in a layout that has the icon and title but not rowSubtitle, the third step
      // breaks with id equal to ViewIds.rowSubtitle. caption, count and badge are never looked up.
      id = ViewIds.rowIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.rowTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.rowSubtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.rowCaption;
      AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.rowCount;
      AppCompatTextView count = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.rowBadge;
      AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // title, subtitle, caption and count are all AppCompatTextView, so their argument order must
      // match the constructor or the fields silently point at the wrong views.
      return new ImageTextRowBinding((ConstraintLayout) rootView, icon, title, subtitle, caption,
          count, badge);
    }
    // Reached only by a break. id is always assigned there, because each break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
