/*
 * Binds a card layout whose CardView root holds an image, a text view and a PremiumTagView.
 * inflate builds the tree from MainResourceIds.premiumTagLayout and passes its root to bind. bind
 * resolves the three children by id and also exposes the root as card, or throws naming the first
 * id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.PremiumTagView;

public final class PremiumTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final PremiumTagView tag;

  private PremiumTagBinding(@NonNull final CardView rootView,
      @NonNull final AppCompatImageView image, @NonNull final CardView card,
      @NonNull final AppCompatTextView text, @NonNull final PremiumTagView tag) {
    this.rootView = rootView;
    this.image = image;
    this.card = card;
    this.text = text;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumTagBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach false returns the inflated root rather than parent, which bind needs;
    // addView attaches it only when requested.
    final View root = inflater.inflate(MainResourceIds.premiumTagLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumTagBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id keeps the id of the current lookup, so a break leaves it naming the absent view; image is
    // checked first.
    missingId: {
      id = ViewIds.premiumImage;
      final AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // card is the root itself, not a child: card and getRoot() return the same CardView, and
      // this step can never break out of the block.
      final CardView card = (CardView) rootView;

      id = ViewIds.premiumText;
      final AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.premiumTag;
      final PremiumTagView tag = (PremiumTagView) ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new PremiumTagBinding((CardView) rootView, image, card, text, tag);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
