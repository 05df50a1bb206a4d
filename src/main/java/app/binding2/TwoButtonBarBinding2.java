/*
 * Holds typed references to a LinearLayout-rooted bar with two AppButton views, a title and a
 * subtitle. Either inflate overload builds the tree from the twoButtonBar layout and passes the
 * root to bind. bind resolves the primary button, the secondary button, the title and the subtitle
 * in that order. It throws a NullPointerException with the resource name of the first missing id,
 * and only after all four are found does it construct the binding, whose fields are final.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.AppButton;

public final class TwoButtonBarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppButton primaryButton;

  @NonNull
  public final AppButton secondaryButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private TwoButtonBarBinding2(@NonNull final LinearLayout rootView,
      @NonNull final AppButton primaryButton, @NonNull final AppButton secondaryButton,
      @NonNull final AppCompatTextView subtitleText, @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root comes back unattached, and its layout attributes
   * are not turned into parent layout params.
   */
  @NonNull
  public static TwoButtonBarBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, because attaching there would return the parent instead
   * of the root; addView does it so bind always receives the inflated root, and it needs a
   * non-null parent when asked to attach.
   */
  @NonNull
  public static TwoButtonBarBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.twoButtonBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TwoButtonBarBinding2.bind(root);
  }

  @NonNull
  public static TwoButtonBarBinding2 bind(@NonNull final View rootView) {
    final int primaryButtonId = ViewIds.twoButtonBarPrimaryButton;
    // Both buttons share the AppButton type, so only their ids tell them apart; swapping the two
    // ids would bind them the other way round without any error.
    final AppButton primaryButton = ViewBindings.findChildViewById(rootView, primaryButtonId);
    if (primaryButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(primaryButtonId)));
    }

    final int secondaryButtonId = ViewIds.twoButtonBarSecondaryButton;
    final AppButton secondaryButton = ViewBindings.findChildViewById(rootView, secondaryButtonId);
    if (secondaryButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(secondaryButtonId)));
    }

    final int titleTextId = ViewIds.twoButtonBarTitle;
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
    }

    final int subtitleTextId = ViewIds.twoButtonBarSubtitle;
    final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
    if (subtitleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(subtitleTextId)));
    }
    // Arguments follow the constructor, with subtitle before title, the reverse of the lookup
    // order.
    return new TwoButtonBarBinding2((LinearLayout) rootView, primaryButton, secondaryButton,
        subtitleText, titleText);
  }
}
