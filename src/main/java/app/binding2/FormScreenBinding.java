/*
 * Binds a form screen rooted at a CoordinatorLayout with a header, a title, email and password
 * fields, hint and caption texts, a submit button, a form container and a footer. There are two
 * entry points: inflate uses no parent, and inflateInto can attach to one. Both end in bind. bind
 * resolves nine required children by id, in an order unrelated to field order, and builds a holder
 * whose public final fields expose them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.atoms.edittexts.TextField;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final TextField emailField;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ButtonPrimary submitButton;

  @NonNull
  public final TextField passwordField;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final BigTitle title;

  private FormScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull TextField emailField,
      @NonNull ButtonPrimary submitButton, @NonNull AppCompatTextView hintText,
      @NonNull LinearLayout formContainer, @NonNull HeaderPrimary header,
      @NonNull TextField passwordField, @NonNull AppCompatTextView captionText,
      @NonNull BigTitle title, @NonNull LinearLayout footer) {
    this.rootLayout = rootLayout;
    this.emailField = emailField;
    this.header = header;
    this.formContainer = formContainer;
    this.footer = footer;
    this.captionText = captionText;
    this.submitButton = submitButton;
    this.passwordField = passwordField;
    this.hintText = hintText;
    this.title = title;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and attach is false so
    // nothing is added.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens in the next step and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(MainResourceIds.formScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup currently being tried, so any break leaves it pointing at the
    // missing view. For example, if emailField is found but submitButton is not, the exception
    // names ViewIds.formSubmitButton.
    missingId: {
      id = ViewIds.formEmailField;
      TextField emailField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      ButtonPrimary submitButton = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formHintText;
      AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.formContainer;
      // Each cast assumes the layout declares that id with a compatible class. A mismatch throws
      // ClassCastException rather than the NullPointerException below.
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.formHeader;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.formPasswordField;
      TextField passwordField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = ViewIds.formCaptionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.formTitle;
      BigTitle title = (BigTitle) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.formFooter;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order, not field order, so adding a view means
      // matching this call to the constructor's parameter list.
      return new FormScreenBinding((CoordinatorLayout) rootView, emailField, submitButton, hintText,
          formContainer, header, passwordField, captionText, title, footer);
    }

    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
