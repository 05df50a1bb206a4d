/*
 * Gives typed access to a list row laid out in a ConstraintLayout: a title, subtitle and caption,
 * six icon images, a badge, an inner content layout and a LinearLayout of actions. inflate builds
 * the row from its layout resource, optionally adds it to the parent, and passes the root to bind.
 * bind finds all twelve children by id and only then calls the private constructor. If any child
 * is absent, no binding is created and bind throws a NullPointerException naming the first missing
 * id.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IconListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView caption;

  /**
   * A nested ConstraintLayout found by id, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * icon1 through icon6 each map to their own id, icon_list_icon_1 through icon_list_icon_6,
   * matched by number.
   */
  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Seven parameters are AppCompatImageView and three are AppCompatTextView, so the argument order
   * in bind must match this list exactly; a swap compiles but wires views to the wrong fields.
   */
  private IconListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView badge,
      @NonNull AppCompatTextView caption, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
      @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6,
      @NonNull LinearLayout actions, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.caption = caption;
    this.content = content;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.actions = actions;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root comes back with layout params taken from
    // parent. Adding it is done separately, which needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(MainResourceIds.icon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each failed lookup leaves this block with id set to the view just searched; control never
    // falls off the end, because the block ends in a return.
    missingId: {
      id = ViewIds.icon_list_icon_1;
      AppCompatImageView icon1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_icon_2;
      AppCompatImageView icon2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_icon_3;
      AppCompatImageView icon3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_icon_4;
      AppCompatImageView icon4 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_icon_5;
      AppCompatImageView icon5 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_icon_6;
      AppCompatImageView icon6 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = ViewIds.icon_list_content;
      ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.icon_list_title;
      AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.icon_list_actions;
      LinearLayout actions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds.icon_list_subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.icon_list_caption;
      AppCompatTextView caption = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.icon_list_badge;
      AppCompatImageView badge = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new IconListBinding((ConstraintLayout) rootView, badge, caption, content, icon1,
          icon2, icon3, icon4, icon5, icon6, actions, subtitle, title);
    }
    // Example: if all six icons are found but content is not, id is icon_list_content and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
