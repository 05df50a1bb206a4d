/*
 * Holds typed references to a footer layout with a FooterButtonFade, an icon and two text views
 * under a ConstraintLayout root. inflate builds the tree from the footerButton layout and hands
 * the root to bind. bind checks the four ids in order and throws a NullPointerException naming the
 * first missing one, so a returned binding has no null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  private FooterButtonBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FooterButtonFade footerButton, @NonNull final AppCompatImageView icon,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView valueText) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.icon = icon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, the root is inflated detached and without parent
   * layout params. A null parent with attachToParent true throws on addView.
   */
  @NonNull
  public static FooterButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.footerButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FooterButtonBinding.bind(root);
  }

  /**
   * Lookup order is footer button, title, icon, value; this order decides which id appears in the
   * message when more than one is missing.
   */
  @NonNull
  public static FooterButtonBinding bind(@NonNull final View rootView) {
    final int footerButtonId = ViewIds.footerButtonFade;
    // A view found under this id but of a type other than FooterButtonFade fails with
    // ClassCastException at the assignment, since the lookup's generic result is cast to the
    // declared type.
    final FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, footerButtonId);
    if (footerButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(footerButtonId)));
    }

    final int titleTextId = ViewIds.footerButtonTitle;
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
    }

    final int iconId = ViewIds.footerButtonIcon;
    final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, iconId);
    if (icon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(iconId)));
    }

    final int valueTextId = ViewIds.footerButtonValue;
    final AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
    if (valueText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(valueTextId)));
    }
    // The root must be a ConstraintLayout for this cast to succeed.
    return new FooterButtonBinding((ConstraintLayout) rootView, footerButton, icon, titleText,
        valueText);
  }
}
