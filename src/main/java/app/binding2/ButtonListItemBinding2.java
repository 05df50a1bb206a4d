/*
 * Wraps a list-item layout rooted in a CardView, exposing two images, a list button, two text
 * views and a ConstraintLayout of details as final fields. inflate builds the tree from
 * MainResourceIds.buttonListItem and hands it to bind. bind looks each child up in a fixed order
 * and either constructs the binding or throws with the resource name of the first child that is
 * missing. The binding holds references only and adds no listeners or state of its own.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.quanevia.design.atoms.buttons.ButtonInListV2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonListItemBinding2 implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ButtonInListV2 actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final AppCompatTextView descriptionText;

  private ButtonListItemBinding2(@NonNull CardView root, @NonNull AppCompatImageView iconImage,
      @NonNull ButtonInListV2 actionButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView badgeImage, @NonNull ConstraintLayout detailsLayout,
      @NonNull AppCompatTextView descriptionText) {
    this.root = root;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.detailsLayout = detailsLayout;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ButtonListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only lends layout parameters, and
    // attachment happens on the next lines if asked.
    View root = inflater.inflate(MainResourceIds.buttonListItem, parent, false);
    // A true attachToParent with a null parent fails in addView, so callers wanting attachment
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.buttonListItemIcon;
      // Each lookup searches beneath rootView for the id; the order here decides which id is
      // reported when several are absent.
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.buttonListItemAction;
      ButtonInListV2 actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.buttonListItemTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.buttonListItemBadge;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.buttonListItemDetails;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonListItemDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root must be a CardView; the cast throws ClassCastException for any other root type.
      return new ButtonListItemBinding2((CardView) rootView, iconImage, actionButton, titleText,
          badgeImage, detailsLayout, descriptionText);
    }
    // getResourceName yields the package:type/entry form of the id; for an id the resources do not
    // know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
