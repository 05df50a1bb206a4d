/*
 * Binds a tag list item layout: a ConstraintLayout root with six text views, three image views and
 * a tag button, each exposed as a public final field. inflate produces the item from its resource,
 * attaches it to the parent only when asked, and passes it to bind. bind resolves the ten children
 * in field order and builds the binding only when every one is present; the fields never change
 * after that.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.quanevia.design.atoms.buttons.ButtonTag34;
import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView bodyText;

  public final AppCompatImageView leadingIcon;

  public final AppCompatTextView labelText;

  public final AppCompatImageView trailingIcon;

  public final AppCompatImageView checkIcon;

  public final AppCompatTextView dateText;

  public final AppCompatTextView countText;

  public final ButtonTag34 tagButton;

  private TagListItemBinding(ConstraintLayout rootView,
      AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView bodyText, AppCompatImageView leadingIcon,
      AppCompatTextView labelText, AppCompatImageView trailingIcon,
      AppCompatImageView checkIcon, AppCompatTextView dateText,
      AppCompatTextView countText, ButtonTag34 tagButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.leadingIcon = leadingIcon;
    this.labelText = labelText;
    this.trailingIcon = trailingIcon;
    this.checkIcon = checkIcon;
    this.dateText = dateText;
    this.countText = countText;
    this.tagButton = tagButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TagListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached and added by hand, so the value passed to bind is the item
    // root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(MainResourceIds.tagListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagListItemBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so when a break fires id holds the ID that was not
    // found. For instance, if the check icon and the count text are both absent, the first six
    // lookups succeed and id is ViewIds.checkIcon at the break. Only that name is reported.
    missingId: {
      // The ID names do not mirror the fields one to one: titleText uses the plain titleText ID
      // while subtitleText maps to tagSubtitleText, so the layout must define these exact names.
      id = ViewIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tagSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.checkIcon;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.tagButton;
      ButtonTag34 tagButton = ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      // This is reached only once all ten lookups returned non-null. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new TagListItemBinding((ConstraintLayout) rootView, titleText, subtitleText, bodyText,
          leadingIcon, labelText, trailingIcon, checkIcon, dateText, countText, tagButton);
    }
    // getResourceName resolves the ID through the root's resources, so the message shows the
    // resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
