/*
 * Gives typed access to the six child views of the onboarding date layout. inflate builds the tree
 * from MainResourceIds.onboardingDateLayout and hands the root to bind. bind fetches each child by
 * id, stops at the first missing one and names it in an exception. The binding is constructed only
 * when every view is found, with the root cast to ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.DatePicker;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

public final class OnboardingDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DatePicker datePicker;

  public final FooterButtonFade footerButton;

  public final HeaderPrimary headerPrimary;

  public final FrameLayout frameContainer;

  public final BigTitle bigTitle;

  public final ExpertBigTitle expertBigTitle;

  /**
   * Private so that bind is the only path in, which ensures that none of the stored views is null.
   */
  private OnboardingDateBinding(ConstraintLayout rootView, DatePicker datePicker,
      FooterButtonFade footerButton, HeaderPrimary headerPrimary, FrameLayout frameContainer,
      BigTitle bigTitle, ExpertBigTitle expertBigTitle) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.footerButton = footerButton;
    this.headerPrimary = headerPrimary;
    this.frameContainer = frameContainer;
    this.bigTitle = bigTitle;
    this.expertBigTitle = expertBigTitle;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, and each id must resolve below it to the declared class,
   * or a ClassCastException is thrown. Missing ids are detected in lookup order, so DatePicker is
   * checked before the others.
   */
  public static OnboardingDateBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the throw, leaving id set to the id just attempted. For
    // example, if frameContainer is absent, the message names ViewIds.frameContainerLayout.
    missingId: {
      id = ViewIds.datePickerView;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if(datePicker == null) {
         break missingId; 
      }

      id = ViewIds.bottomCta;
      FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if(footerButton == null) {
         break missingId; 
      }

      id = ViewIds.getHeaderPrimary;
      HeaderPrimary headerPrimary = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if(headerPrimary == null) {
         break missingId; 
      }

      id = ViewIds.frameContainerLayout;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if(frameContainer == null) {
         break missingId; 
      }

      id = ViewIds.bigTitleView;
      BigTitle bigTitle = (BigTitle) ViewBindings.findChildViewById(rootView, id);
      if(bigTitle == null) {
         break missingId; 
      }

      id = ViewIds.loader;
      // Any view found under this id must be an ExpertBigTitle, or the cast fails.
      ExpertBigTitle expertBigTitle = (ExpertBigTitle) ViewBindings.findChildViewById(rootView, id);
      if(expertBigTitle == null) {
         break missingId; 
      }

      return new OnboardingDateBinding((ConstraintLayout) rootView, datePicker, footerButton, headerPrimary, frameContainer, bigTitle, expertBigTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * The layout is inflated unattached so the parent supplies only layout params; addView then
   * attaches it, which requires a non-null parent when attachToParent is true.
   */
  public static OnboardingDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.onboardingDateLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
