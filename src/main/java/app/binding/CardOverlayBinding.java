/*
 * Holds typed references to the six child views of the card overlay layout, whose root is a
 * CardView. inflate creates the layout, attaches it to a parent on request and hands the root to
 * bind. bind looks up each child by id in a fixed order and either builds the binding or throws
 * naming the first id it could not find. Once built, every field is final and non-null, so callers
 * read views without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import fr.quanevia.design.molecules.SensitiveOverlayView;

public final class CardOverlayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final SensitiveOverlayView sensitiveOverlay;

  @NonNull
  public final AppCompatTextView cardText;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final AppCompatImageView cardSecondImage;

  private CardOverlayBinding(@NonNull CardView rootView, @NonNull ConstraintLayout cardContainer,
      @NonNull AppCompatImageView cardImage, @NonNull SensitiveOverlayView sensitiveOverlay,
      @NonNull AppCompatTextView cardText, @NonNull FrameLayout cardFrame,
      @NonNull AppCompatImageView cardSecondImage) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardImage = cardImage;
    this.sensitiveOverlay = sensitiveOverlay;
    this.cardText = cardText;
    this.cardFrame = cardFrame;
    this.cardSecondImage = cardSecondImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks up children in field order, and the first null stops the search, so only the earlier of
   * two missing ids is reported: with cardImage and cardText both absent, the message names
   * cardImage. The cast of rootView to CardView happens only at the end, so a root of another
   * class fails with ClassCastException only after all six lookups succeed.
   */
  @NonNull
  public static CardOverlayBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.cardContainer;
    missingId:
    {
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, i);
      if (cardContainer == null) {
        break missingId;
      }

      i = ViewIds.cardImage;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, i);
      if (cardImage == null) {
        break missingId;
      }

      i = ViewIds.sensitiveOverlay;
      SensitiveOverlayView sensitiveOverlay = ViewBindings.findChildViewById(rootView, i);
      if (sensitiveOverlay == null) {
        break missingId;
      }

      i = ViewIds.cardText;
      AppCompatTextView cardText = ViewBindings.findChildViewById(rootView, i);
      if (cardText == null) {
        break missingId;
      }

      i = ViewIds.cardFrame;
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, i);
      if (cardFrame == null) {
        break missingId;
      }

      i = ViewIds.cardSecondImage;
      AppCompatImageView cardSecondImage = ViewBindings.findChildViewById(rootView, i);
      if (cardSecondImage == null) {
        break missingId;
      }

      return new CardOverlayBinding((CardView) rootView, cardContainer, cardImage,
          sensitiveOverlay, cardText, cardFrame, cardSecondImage);
    }
    // i holds the id whose lookup returned null, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach false, so it gets parent's layout params
    // without being added. addView then attaches it only when asked, and attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cardOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
