/*
 * Holds typed references to the image and two text views of a card layout whose root is a
 * CardView. inflate builds the view tree from its resource and attaches it to a parent only on
 * request. It always hands the root to bind, and bind returns a binding only when all three
 * children are found, so callers never see a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding5 implements ViewBinding {
  private final CardView rootView;

  public final AppCompatImageView image;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  private CardItemBinding5(CardView rootView, AppCompatImageView image,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static CardItemBinding5 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the call returns the card root itself.
    // parent is still passed so the root's layout attributes are resolved against it. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(MainResourceIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding5 bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.cardImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The CardView cast comes after all lookups, so a wrong root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new CardItemBinding5((CardView) rootView, image, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
