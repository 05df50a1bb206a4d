/*
 * Binds a form layout rooted at a ConstraintLayout to eight typed child views: a small primary
 * button, an image, date and weight pickers, two section titles, an inner ConstraintLayout and a
 * caption. The one-argument inflate delegates to the three-argument one with no parent. That
 * overload inflates the layout and passes its root to bind. bind resolves each child by id in a
 * fixed order and builds the binding only if every lookup returns a view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.quanevia.design.atoms.buttons.ButtonSmallPrimary;
import fr.quanevia.design.molecules.DatePicker;
import fr.quanevia.design.molecules.SectionTitle;
import fr.quanevia.design.molecules.WeightPicker;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ButtonSmallPrimary primaryButton;

    public final AppCompatImageView iconImage;

    public final DatePicker datePicker;

    public final SectionTitle sectionTitle;

    /**
     * This is a ConstraintLayout nested under the root, not the root that getRoot returns.
     * findChildViewById skips the view it is given, so this lookup can never return the root
     * itself.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatTextView captionText;

    public final SectionTitle secondaryTitle;

    public final WeightPicker weightPicker;
  private FormBinding(ConstraintLayout root, ButtonSmallPrimary primaryButton,
      AppCompatImageView iconImage, DatePicker datePicker, SectionTitle sectionTitle,
      ConstraintLayout contentLayout, AppCompatTextView captionText, SectionTitle secondaryTitle,
      WeightPicker weightPicker) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.iconImage = iconImage;
    this.datePicker = datePicker;
    this.sectionTitle = sectionTitle;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.secondaryTitle = secondaryTitle;
    this.weightPicker = weightPicker;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FormBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so layout
    // attributes on the layout's root element are not applied. Passing false also keeps the
    // three-argument overload from calling addView on null.
    return inflate(inflater, null, false);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.primaryButtonId;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself. The cast throws ClassCastException if the view with this id is of another class.
      ButtonSmallPrimary primaryButton = (ButtonSmallPrimary) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.iconImageId;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.datePickerId;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ViewIds.sectionTitleId;
      SectionTitle sectionTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ViewIds.contentLayoutId2;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.captionTextId2;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.secondaryTitleId;
      SectionTitle secondaryTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = ViewIds.weightPickerId;
      WeightPicker weightPicker = (WeightPicker) ViewBindings.findChildViewById(rootView, id);
      if (weightPicker == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, so a root of another class fails here even
      // when all eight children were found.
      return new FormBinding((ConstraintLayout) rootView, primaryButton, iconImage, datePicker,
          sectionTitle, contentLayout, captionText, secondaryTitle, weightPicker);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if the date picker is absent, id still holds datePickerId, so that name is reported
    // and the five later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
