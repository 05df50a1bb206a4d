/*
 * Binds the list_item_card layout, whose root is a CardView rather than a ConstraintLayout. Inside
 * it sit a content ConstraintLayout, an image, an icon, a title, a subtitle and a list button.
 * inflate produces the detached tree and hands it to bind, which finds the six children by id in
 * order and builds the holder, or throws naming the first missing one.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonInListV2;

public final class ListItemCardBinding implements ViewBinding {
  /**
   * Typed as CardView, so the cast in bind throws a ClassCastException if the layout's top view is
   * anything else.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final ButtonInListV2 cardButton;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final AppCompatTextView cardSubtitle;

  private ListItemCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView cardImage,
      @NonNull ButtonInListV2 cardButton, @NonNull AppCompatTextView cardTitle,
      @NonNull AppCompatImageView cardIcon, @NonNull ConstraintLayout cardContent,
      @NonNull AppCompatTextView cardSubtitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardButton = cardButton;
    this.cardTitle = cardTitle;
    this.cardIcon = cardIcon;
    this.cardContent = cardContent;
    this.cardSubtitle = cardSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterward, so
    // parent must not be null in that case.
    View root = inflater.inflate(MainResourceIds.list_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it identifies the view that was not found.
    int id;
    // Lookups stop at the first null. For example, with card_title and card_subtitle both missing,
    // card_image and card_button are found, card_title fails, and only card_title is reported.
    missingId: {
      id = ViewIds.card_image;
      AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ViewIds.card_button;
      ButtonInListV2 cardButton = (ButtonInListV2) ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = ViewIds.card_title;
      AppCompatTextView cardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.card_icon;
      AppCompatImageView cardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // The lookup order need not follow nesting: findChildViewById searches the whole tree under
      // rootView, so card_content is found even though it is looked up after the title and icon.
      id = ViewIds.card_content;
      ConstraintLayout cardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle;
      AppCompatTextView cardSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      return new ListItemCardBinding((CardView) rootView, cardImage, cardButton, cardTitle, cardIcon,
          cardContent, cardSubtitle);
    }
    // Reached only through a break; the resource name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
