/*
 * Binds the two_button layout: a LinearLayout root containing two buttons, with the root also
 * exposed as buttonsLayout. bind finds the two buttons by id and throws naming the first one
 * missing. inflate builds the detached tree and delegates to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatButton secondButton;

  private TwoButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton firstButton,
      @NonNull LinearLayout buttonsLayout, @NonNull AppCompatButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.buttonsLayout = buttonsLayout;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only the two buttons are looked up, first_button before second_button, so if both are
    // missing first_button is the one reported. A root that is not a LinearLayout fails its cast
    // between the two lookups.
    missingId: {
      id = ViewIds.first_button;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // The root view is also exposed as a field.
      LinearLayout buttonsLayout = (LinearLayout) rootView;

      id = ViewIds.second_button;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // buttonsLayout fills both rootView and buttonsLayout. It is cast rather than looked up
      // because findChildViewById searches below the root, never the root itself.
      return new TwoButtonBinding(buttonsLayout, firstButton, buttonsLayout, secondButton);
    }
    // Reached only through a break, with id naming the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
