/*
 * Binds a picker screen whose ConstraintLayout root holds two text labels, an image, a Flow
 * helper, a FooterButtonFade, a NumberPicker and a BigTitle. inflate builds the tree from its
 * layout resource and passes the root to bind, which resolves seven ids in a fixed order and
 * throws a NullPointerException naming the first one absent. An instance is built only after all
 * seven are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;

public final class ConstraintPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelView;

  /**
   * Flow is a ConstraintLayout helper rather than a drawn widget, but it is still a View with an
   * id, so bind looks it up like the others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final BigTitle title;

  @NonNull
  public final AppCompatTextView valueLabel;

  private ConstraintPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelView, @NonNull Flow flow, @NonNull AppCompatImageView iconView,
      @NonNull FooterButtonFade footerButton, @NonNull NumberPicker picker,
      @NonNull BigTitle title, @NonNull AppCompatTextView valueLabel) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.flow = flow;
    this.iconView = iconView;
    this.footerButton = footerButton;
    this.picker = picker;
    this.title = title;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the root itself, with layout params
    // taken from the parent.
    View root = inflater.inflate(MainResourceIds.constraintPickerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintPickerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message.
    int id;
    // A null result from any lookup breaks out to the error path, skipping the constructor call.
    missingId: {
      id = ViewIds.labelViewId;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewIds.flowId;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = ViewIds.iconViewId;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // These fields use their own ids, pickerFooterButtonId and pickerTitleId, not the
      // footerButtonId and titleId that the footer binding looks up.
      id = ViewIds.pickerFooterButtonId;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.pickerId;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = ViewIds.pickerTitleId;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.valueLabelId;
      AppCompatTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ConstraintPickerBinding((ConstraintLayout) rootView, labelView, flow, iconView,
          footerButton, picker, title, valueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
