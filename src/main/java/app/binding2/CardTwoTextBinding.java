/*
 * Holds typed references to a CardView-rooted layout with one icon and two text views. Either
 * inflate overload builds the tree from the cardTwoText layout and passes it to bind, which
 * resolves the three ids and throws on the first missing one before anything is constructed.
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

public final class CardTwoTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private CardTwoTextBinding(@NonNull final CardView rootView,
      @NonNull final AppCompatImageView icon, @NonNull final AppCompatTextView subtitleText,
      @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and root layout attributes that need a
   * parent's LayoutParams are not applied.
   */
  @NonNull
  public static CardTwoTextBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is nullable, but attachToParent true with a null parent throws on addView. With a
   * parent and false, the parent only supplies layout params.
   */
  @NonNull
  public static CardTwoTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.cardTwoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardTwoTextBinding.bind(root);
  }

  @NonNull
  public static CardTwoTextBinding bind(@NonNull final View rootView) {
    final int iconId = ViewIds.cardImage;
    final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, iconId);
    if (icon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(iconId)));
    }

    // titleText is bound to the cardExtraText id and subtitleText to cardText, so field names and
    // id names do not pair up word for word.
    final int titleTextId = ViewIds.cardExtraText;
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
    }

    final int subtitleTextId = ViewIds.cardText;
    final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
    if (subtitleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(subtitleTextId)));
    }
    // The root must be a CardView, or the cast throws ClassCastException.
    return new CardTwoTextBinding((CardView) rootView, icon, subtitleText, titleText);
  }
}
