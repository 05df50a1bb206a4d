/*
 * Binds a ConstraintLayout-rooted layout that holds a progress bar, a primary button, a number
 * picker, a label and a large title. inflate builds the tree from the layout resource, attaches it
 * to parent when asked, and passes it to bind. bind resolves the five children by ID in field
 * order and calls the private constructor only after all have been found. A missing child stops
 * binding with a NullPointerException that names its ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a ConstraintLayout with a ProgressBar, a button, a NumberPicker, a TextView and a BigTitle. */
@SuppressWarnings("all")
public final class ProgressPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ButtonPrimary button;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final BigTitle title;

  private ProgressPickerBinding(@NonNull final ConstraintLayout root,
      @NonNull final ProgressBar progressBar, @NonNull final ButtonPrimary button,
      @NonNull final NumberPicker picker, @NonNull final AppCompatTextView label,
      @NonNull final BigTitle title) {
    this.root = root;
    this.progressBar = progressBar;
    this.button = button;
    this.picker = picker;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressPickerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view at most once. When
    // attachToParent is true, parent must not be null.
    final View root = inflater.inflate(MainResourceIds.progressPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPickerBinding bind(@NonNull final View rootView) {
    int viewId;
    // For example, if the progress bar is found but the button ID is absent, viewId is
    // ViewIds.button at the break. The picker, label and title are never looked up, and the
    // message names the button.
    missingId: {
      viewId = ViewIds.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
      if (progressBar == null) {
        break missingId;
      }
      // ViewIds.button and ViewIds.title are also used by LinearFooterBinding. Each lookup stays
      // under this rootView, so the two layouts do not interfere.
      viewId = ViewIds.button;
      final ButtonPrimary button = ViewBindings.findChildViewById(rootView, viewId);
      if (button == null) {
        break missingId;
      }
      viewId = ViewIds.picker;
      final NumberPicker picker = ViewBindings.findChildViewById(rootView, viewId);
      if (picker == null) {
        break missingId;
      }
      viewId = ViewIds.pickerLabel;
      final AppCompatTextView label = ViewBindings.findChildViewById(rootView, viewId);
      if (label == null) {
        break missingId;
      }
      viewId = ViewIds.title;
      final BigTitle title = ViewBindings.findChildViewById(rootView, viewId);
      if (title == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root, and all five arguments are non-null at this
      // point.
      return new ProgressPickerBinding((ConstraintLayout) rootView, progressBar, button, picker, label, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
