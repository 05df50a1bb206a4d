/*
 * Binds a picker screen whose ConstraintLayout root holds a FooterButtonFade, a BigTitle, an
 * ExpertBigTitle, a FrameLayout and a NumberPicker. inflate builds the tree from
 * MainResourceIds.pickerLayout and passes the root to bind. bind resolves the five children in
 * order and builds the binding, or throws a NullPointerException carrying the resource name of the
 * first view not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

public final class PickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade button;

  @NonNull
  public final BigTitle bigTitle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExpertBigTitle expertTitle;

  @NonNull
  public final NumberPicker picker;

  /**
   * The parameters come in the same order as bind's lookups: button, bigTitle, expertTitle,
   * container, picker.
   */
  private PickerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FooterButtonFade button, @NonNull final BigTitle bigTitle,
      @NonNull final ExpertBigTitle expertTitle, @NonNull final FrameLayout container,
      @NonNull final NumberPicker picker) {
    this.rootView = rootView;
    this.button = button;
    this.bigTitle = bigTitle;
    this.expertTitle = expertTitle;
    this.container = container;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is never left to the inflater, so that it returns the layout root, which bind
    // expects. parent is nullable: a null parent means no parent layout params, and attachToParent
    // true with a null parent fails at addView.
    final View root = inflater.inflate(MainResourceIds.pickerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup and breaks on null. For example, if bigTitle and picker
    // were both absent, the block is left right after the bigTitle check, and only pickerBigTitle
    // is named.
    missingId: {
      id = ViewIds.pickerButton;
      final FooterButtonFade button = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.pickerBigTitle;
      final BigTitle bigTitle = (BigTitle) ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      id = ViewIds.pickerExpertTitle;
      final ExpertBigTitle expertTitle = (ExpertBigTitle) ViewBindings.findChildViewById(rootView, id);
      if (expertTitle == null) {
        break missingId;
      }

      id = ViewIds.pickerContainer;
      final FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.numberPicker;
      // The cast expects the view with id numberPicker to be an android.widget.NumberPicker;
      // another widget type fails with ClassCastException.
      final NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      return new PickerBinding((ConstraintLayout) rootView, button, bigTitle, expertTitle,
          container, picker);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
