/*
 * Binds a row layout whose root is a LinearLayout holding a text view and a ButtonPrimary. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id and builds a
 * holder with final fields. Callers then reach the children through the public fields and the root
 * through getRoot.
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

import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ButtonPrimary button;

  @NonNull
  public final AppCompatTextView text;

  private ButtonRowBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView text,
      @NonNull ButtonPrimary button) {
    this.rootLayout = rootLayout;
    this.text = text;
    this.button = button;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets parent supply the root's layout params
    // without adding it. Attaching is done separately below, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(MainResourceIds.buttonRowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw, leaving id set to the view that was missing so
    // the message names it.
    missingId: {
      id = ViewIds.buttonRowText;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.buttonRowButton;
      ButtonPrimary button = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, text, button);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
