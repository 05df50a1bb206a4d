/*
 * Binds a text card layout whose CardView root holds a ConstraintLayout, an image and four text
 * views, and keeps each as a final field. inflate builds the tree from
 * MainResourceIds.cardTextLayout and passes its root to bind. bind looks up the six children in a
 * fixed order and returns a binding, or throws a NullPointerException naming the first id it could
 * not find. The constructor is private, so instances come only through bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order matches bind's lookup order, not the order the fields are declared in.
   */
  private CardTextBinding(@NonNull final CardView rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatImageView image,
      @NonNull final AppCompatTextView subtitleText, @NonNull final ConstraintLayout content,
      @NonNull final AppCompatTextView firstText, @NonNull final AppCompatTextView secondText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.image = image;
    this.subtitleText = subtitleText;
    this.content = content;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's root rather than parent.
    // parent is still used for layout params, and addView attaches the root when asked.
    final View root = inflater.inflate(MainResourceIds.cardTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and the first null stops the search. For example, if both
    // subtitleText and content were absent, id would still be cardSubtitleText when the block is
    // left, and that is the name reported.
    missingId: {
      id = ViewIds.cardTitleText;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardTextImage;
      final AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardContent;
      final ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.cardFirstText;
      final AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.cardSecondText;
      final AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new CardTextBinding((CardView) rootView, titleText, image, subtitleText, content, firstText, secondText);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which
    // layout entry is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
