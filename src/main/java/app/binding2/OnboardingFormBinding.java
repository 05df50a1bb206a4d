/*
 * Binds an onboarding form screen: a ConstraintLayout root holding a scroll view, an inner content
 * layout, a title and an expert title, a text field with info, a frame container and a fading
 * footer button. inflate builds the layout resource and passes the root to bind, which finds the
 * seven children by id and then calls the private constructor. The first child not found aborts
 * bind with a NullPointerException naming its resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.TextFieldWithInfo;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

public final class OnboardingFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final TextFieldWithInfo textField;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExpertBigTitle expertTitle;

  @NonNull
  public final BigTitle title;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameter order (scrollView, title, expertTitle, then container last) differs from the
   * field declaration order. bind follows this parameter order, so any new view has to be added to
   * both in matching positions.
   */
  private OnboardingFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterButtonFade footerButton, @NonNull TextFieldWithInfo textField,
      @NonNull ConstraintLayout content, @NonNull ScrollView scrollView, @NonNull BigTitle title,
      @NonNull ExpertBigTitle expertTitle, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.textField = textField;
    this.content = content;
    this.container = container;
    this.expertTitle = expertTitle;
    this.title = title;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the form's own root is returned; a true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(MainResourceIds.onboarding_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run footer button, text field, content, scroll view, title, expert title, then
    // container. With several views missing, the earliest one in that sequence is the one
    // reported.
    missingId: {
      id = ViewIds.onboarding_form_footer_button;
      FooterButtonFade footerButton = (FooterButtonFade) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_text_field;
      TextFieldWithInfo textField = (TextFieldWithInfo) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_content;
      ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_scroll_view;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_title;
      BigTitle title = (BigTitle) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_expert_title;
      ExpertBigTitle expertTitle = (ExpertBigTitle) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expertTitle == null) {
        break missingId;
      }

      id = ViewIds.onboarding_form_container;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a different root type surfaces as
      // ClassCastException after all seven lookups succeed.
      return new OnboardingFormBinding((ConstraintLayout) rootView, footerButton, textField,
          content, scrollView, title, expertTitle, container);
    }
    // getResourceName maps the int id of the failed lookup back to the resource's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
