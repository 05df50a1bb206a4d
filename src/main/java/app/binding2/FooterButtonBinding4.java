/*
 * Binds a footer layout whose ConstraintLayout root holds a FooterButtonFade, an icon and four
 * text views (primary, secondary, title, subtitle). inflate builds the tree from
 * MainResourceIds.footerButtonLayout and passes its root to bind. bind resolves the six children
 * by id in a fixed order and builds the binding, or throws a NullPointerException with the
 * resource name of the first view not found. Every field is final and is set once in the private
 * constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterButtonBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters follow bind's lookup order, not field declaration order, so the argument list in
   * bind must keep the same sequence.
   */
  private FooterButtonBinding4(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView secondaryText, @NonNull final AppCompatImageView icon,
      @NonNull final AppCompatTextView primaryText, @NonNull final FooterButtonFade button,
      @NonNull final AppCompatTextView subtitleText, @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.icon = icon;
    this.primaryText = primaryText;
    this.button = button;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterButtonBinding4 inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, which is what bind
    // expects. parent still provides layout params, and addView attaches the root only when
    // attachToParent is true.
    final View root = inflater.inflate(MainResourceIds.footerButtonLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterButtonBinding4 bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names
    // exactly the view that was null. secondaryText is checked first, so a layout missing every
    // child reports footerSecondaryText.
    missingId: {
      id = ViewIds.footerSecondaryText;
      final AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.footerIcon;
      final AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.footerPrimaryText;
      final AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.footerButton;
      // The cast assumes the view under footerButton is a FooterButtonFade. A different widget
      // type with that id fails with ClassCastException rather than the missing-view error.
      final FooterButtonFade button = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.footerSubtitleText;
      final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.footerTitleText;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FooterButtonBinding4((ConstraintLayout) rootView, secondaryText, icon, primaryText,
          button, subtitleText, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
