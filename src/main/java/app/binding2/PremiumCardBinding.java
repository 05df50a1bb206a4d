/*
 * Holds typed references to a CardView-rooted card with an image, a PremiumTagView and a title
 * text view. inflate builds the tree from the premiumCard layout and passes the root to bind. bind
 * resolves the three ids in order and throws on the first missing one, so a returned binding never
 * holds null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.PremiumTagView;

public final class PremiumCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final PremiumTagView premiumTag;

  @NonNull
  public final AppCompatTextView title;

  private PremiumCardBinding(@NonNull final CardView rootView, @NonNull final AppCompatImageView image,
      @NonNull final PremiumTagView premiumTag, @NonNull final AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.premiumTag = premiumTag;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root is not attached and gets no parent layout params.
   */
  @NonNull
  public static PremiumCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false only supplies layout params; attachToParent true
   * requires a non-null parent for addView.
   */
  @NonNull
  public static PremiumCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.premiumCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PremiumCardBinding.bind(root);
  }

  @NonNull
  public static PremiumCardBinding bind(@NonNull final View rootView) {
    // The cardImage and cardText ids are also used by CardTwoTextBinding; here cardText is bound
    // to the field title.
    final int imageId = ViewIds.cardImage;
    final AppCompatImageView image = ViewBindings.findChildViewById(rootView, imageId);
    if (image == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(imageId)));
    }

    // A view under this id that is not a PremiumTagView fails at the assignment with
    // ClassCastException rather than the null check below.
    final int premiumTagId = ViewIds.cardPremiumTag;
    final PremiumTagView premiumTag = ViewBindings.findChildViewById(rootView, premiumTagId);
    if (premiumTag == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(premiumTagId)));
    }

    final int titleId = ViewIds.cardText;
    final AppCompatTextView title = ViewBindings.findChildViewById(rootView, titleId);
    if (title == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleId)));
    }
    // Requires a CardView root; any other type throws ClassCastException after the lookups
    // succeed.
    return new PremiumCardBinding((CardView) rootView, image, premiumTag, title);
  }
}
