/*
 * Holds typed references to the views of a card layout built around a ButtonPrimary, with two
 * icons and three text views under a ConstraintLayout root. inflate builds the tree from the
 * buttonPrimaryCard layout and passes the root to bind. bind resolves each id and throws before
 * construction if any is missing, so every field of a built instance refers to a real view.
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

import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class ButtonPrimaryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonPrimary button;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView textBottom;

  @NonNull
  public final AppCompatTextView textTop;

  @NonNull
  public final AppCompatTextView titleText;

  private ButtonPrimaryCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonPrimary button, @NonNull final AppCompatImageView leftIcon,
      @NonNull final AppCompatImageView rightIcon, @NonNull final AppCompatTextView textBottom,
      @NonNull final AppCompatTextView textTop, @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.textBottom = textBottom;
    this.textTop = textTop;
    this.titleText = titleText;
  }

  /**
   * Returns the root already typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so the parent only provides layout params, then adds the
   * root itself when asked. parent is required non-null here because addView is called on it.
   */
  @NonNull
  public static ButtonPrimaryCardBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.buttonPrimaryCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonPrimaryCardBinding.bind(root);
  }

  /**
   * Lookup order is button, title, left icon, right icon, top text, bottom text; when several ids
   * are missing, only the first in this order is reported. Each lookup searches below rootView, so
   * rootView itself never matches an id.
   */
  @NonNull
  public static ButtonPrimaryCardBinding bind(@NonNull final View rootView) {
    final int buttonId = ViewIds.buttonPrimaryCardButton;
    final ButtonPrimary button = ViewBindings.findChildViewById(rootView, buttonId);
    if (button == null) {
      // Throws instead of returning a partial binding; getResourceName converts the id into its
      // readable resource name for the message.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(buttonId)));
    }

    final int titleTextId = ViewIds.buttonPrimaryCardTitle;
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
    }

    final int leftIconId = ViewIds.buttonPrimaryCardLeftIcon;
    final AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, leftIconId);
    if (leftIcon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(leftIconId)));
    }

    final int rightIconId = ViewIds.buttonPrimaryCardRightIcon;
    final AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, rightIconId);
    if (rightIcon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(rightIconId)));
    }

    final int textTopId = ViewIds.buttonPrimaryCardTextTop;
    final AppCompatTextView textTop = ViewBindings.findChildViewById(rootView, textTopId);
    if (textTop == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textTopId)));
    }

    final int textBottomId = ViewIds.buttonPrimaryCardTextBottom;
    final AppCompatTextView textBottom = ViewBindings.findChildViewById(rootView, textBottomId);
    if (textBottom == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textBottomId)));
    }
    // The cast to ConstraintLayout throws ClassCastException if the bound root is another view
    // type; by then all lookups have passed.
    return new ButtonPrimaryCardBinding((ConstraintLayout) rootView, button, leftIcon, rightIcon,
        textBottom, textTop, titleText);
  }
}
