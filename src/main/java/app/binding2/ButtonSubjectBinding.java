/*
 * Wraps a view inflated from the button_subject layout, whose root is itself a ButtonSubject, so
 * the binding holds only that root and no child views. Callers either use inflate, which builds
 * the view and passes it to bind, or pass an already inflated view straight to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

import fr.quanevia.design.atoms.buttons.ButtonSubject;

public final class ButtonSubjectBinding implements ViewBinding {
  @NonNull
  private final ButtonSubject rootView;

  private ButtonSubjectBinding(@NonNull ButtonSubject rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ButtonSubject getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build the root's layout params, and
    // makes inflate return the layout root rather than parent; the addView below does the
    // attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.button_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSubjectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a ButtonSubject fails this cast with ClassCastException.
    return new ButtonSubjectBinding((ButtonSubject) rootView);
  }
}
