/*
 * Holds typed references to a form screen's footer button, header, text field and title. inflate
 * builds the tree and hands the root to bind. bind finds the four children by ID, stops at the
 * first one that is absent, and casts the root to ConstraintLayout.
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
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.TextFieldWithInfo;

public final class FormScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final TextFieldWithInfo textField;

  @NonNull
  public final BigTitle title;

  private FormScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull FooterButtonFade footerButton, @NonNull HeaderPrimary header,
      @NonNull TextFieldWithInfo textField, @NonNull BigTitle title) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.header = header;
    this.textField = textField;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value. parent then only supplies
    // layout params, and the optional attach below adds the root to it.
    View root = inflater.inflate(MainResourceIds.form_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding3 bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // The lookups run in order: footer button, header, text field, title. Because id is reassigned
    // before each search, an absent header (after the footer button was found) leaves id equal to
    // the header's ID when the break exits.
    missingId: {
      id = ViewIds.form_footer_button;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.form_header;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.form_text_field;
      TextFieldWithInfo textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = ViewIds.form_title;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The root must itself be a ConstraintLayout, or
      // the cast throws.
      return new FormScreenBinding3((ConstraintLayout) rootView, footerButton, header, textField,
          title);
    }
    // Builds the error from the ID that is still held in id, which is the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
