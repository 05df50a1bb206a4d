/*
 * Binds form_screen_db: a title area with icon and texts, three TextFieldWithInfo fields, a
 * LinearLayout chip group, a progress view, an action view, a FooterButtonFade and an embedded
 * panel. inflate passes the new root to bind. bind resolves thirteen children by id in declaration
 * order, throws at the first one missing, and builds the binding with the root cast to
 * ConstraintLayout. The panel field holds a nested ButtonRowBinding made from the panel child
 * rather than the child view, so the panel's own contents are reached through that object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.TextFieldWithInfo;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding2.ButtonRowBinding;
import fr.quanevia.R;

/** Binding of `layout/form_screen_db`: frame, progressBar, chipGroup, panel, actionButton, subtitle, icon, title, changePasswordCurrent, changePasswordNew, changePasswordConfirm, footerButton, titleText. */
public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are progressBar and actionButton, so their widget classes are not
   * checked when binding.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final View progressBar;

  @NonNull
  public final LinearLayout chipGroup;

  /**
   * Holds the ButtonRowBinding created in bind from the child with id panel, not the child view
   * itself.
   */
  @NonNull
  public final ButtonRowBinding panel;

  @NonNull
  public final View actionButton;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The three TextFieldWithInfo fields share one type, so the class check in bind cannot tell them
   * apart; only their ids keep them distinct.
   */
  @NonNull
  public final TextFieldWithInfo changePasswordCurrent;

  @NonNull
  public final TextFieldWithInfo changePasswordNew;

  @NonNull
  public final TextFieldWithInfo changePasswordConfirm;

  /**
   * Declared as FooterButtonFade, so the layout's footerButton child must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Fourteen parameters in a fixed order that must match the call at the end of bind. Same-typed
   * neighbours such as subtitle and title, or the three password fields, would compile silently if
   * swapped.
   */
  private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View frame, @NonNull View progressBar, @NonNull LinearLayout chipGroup, @NonNull ButtonRowBinding panel, @NonNull View actionButton, @NonNull AppCompatTextView subtitle, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull TextFieldWithInfo changePasswordCurrent, @NonNull TextFieldWithInfo changePasswordNew, @NonNull TextFieldWithInfo changePasswordConfirm, @NonNull FooterButtonFade footerButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.frame = frame;
    this.progressBar = progressBar;
    this.chipGroup = chipGroup;
    this.panel = panel;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.icon = icon;
    this.title = title;
    this.changePasswordCurrent = changePasswordCurrent;
    this.changePasswordNew = changePasswordNew;
    this.changePasswordConfirm = changePasswordConfirm;
    this.footerButton = footerButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent, and bind
    // receives the view it casts.
    View root = inflater.inflate(R.layout.form_screen_db, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Each block below stores its id here first, so the message built in any throw names the
    // lookup that failed.
    int id;
    id = R.id.frame;
    View frame = ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progressBar;
    View progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.chipGroup;
    LinearLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.panel;
    // The panel is first found as a plain View so that its absence gets the same null check and
    // message as every other child.
    View panelView = ViewBindings.findChildViewById(rootView, id);
    if (panelView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // ButtonRowBinding.bind runs before the remaining lookups, so anything it throws passes out of
    // this method even if later views such as actionButton are also missing.
    ButtonRowBinding panel = ButtonRowBinding.bind(panelView);
    id = R.id.actionButton;
    View actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subtitle;
    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.icon;
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.changePasswordCurrent;
    // The assignment fixes the expected class, so a non-TextFieldWithInfo child with this id
    // throws ClassCastException here.
    TextFieldWithInfo changePasswordCurrent = ViewBindings.findChildViewById(rootView, id);
    if (changePasswordCurrent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.changePasswordNew;
    TextFieldWithInfo changePasswordNew = ViewBindings.findChildViewById(rootView, id);
    if (changePasswordNew == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.changePasswordConfirm;
    TextFieldWithInfo changePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
    if (changePasswordConfirm == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.footerButton;
    FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
    if (footerButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleText;
    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast happens only after all thirteen lookups succeed; a root that is not a
    // ConstraintLayout throws ClassCastException at this point.
    return new FormScreenBinding((ConstraintLayout) rootView, frame, progressBar, chipGroup, panel, actionButton, subtitle, icon, title, changePasswordCurrent, changePasswordNew, changePasswordConfirm, footerButton, titleText);
  }
}
