/*
 * Binds the footer_field_title layout: a ConstraintLayout root with three required children, a
 * fade footer button, a text field with info and a big title. inflate creates the tree and defers
 * to bind, which resolves the children by id. bind returns the binding only when all three are
 * present and otherwise throws, naming the missing id.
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

public final class FooterFieldTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final TextFieldWithInfo textField;

  @NonNull
  public final BigTitle title;

  private FooterFieldTitleBinding(@NonNull ConstraintLayout rootView,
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
  public static FooterFieldTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, because false keeps the returned view as
    // the layout root. Attaching happens in the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.footer_field_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterFieldTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = ViewIds.footer_field_title_button;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.footer_field_title_text_field;
      TextFieldWithInfo textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = ViewIds.footer_field_title_title;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when the button, the field and the title were all found.
      return new FooterFieldTitleBinding((ConstraintLayout) rootView, footerButton, textField,
          title);
    }
    // The button is looked up first, so if it and the title are both missing, only the button's id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
