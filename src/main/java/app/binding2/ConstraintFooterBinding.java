/*
 * Binds a footer layout whose ConstraintLayout root holds a FooterButtonFade, a TextFieldWithInfo
 * and a BigTitle, exposing each as a public final field. inflate creates the tree from its layout
 * resource and delegates to bind, which looks the three ids up in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.TextFieldWithInfo;

public final class ConstraintFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final TextFieldWithInfo textField;

  @NonNull
  public final BigTitle title;

  private ConstraintFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterButtonFade footerButton, @NonNull TextFieldWithInfo textField,
      @NonNull BigTitle title) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.textField = textField;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still gives the root layout params from that
    // parent while returning the root rather than the parent.
    View root = inflater.inflate(MainResourceIds.constraintFooterLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintFooterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message.
    int id;
    // Each null lookup breaks out of this block and skips the constructor call, so the first
    // absent id ends the checks.
    missingId: {
      id = ViewIds.footerButtonId;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.textFieldId;
      TextFieldWithInfo textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = ViewIds.titleId;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the given view is not a ConstraintLayout.
      return new ConstraintFooterBinding((ConstraintLayout) rootView, footerButton, textField,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
