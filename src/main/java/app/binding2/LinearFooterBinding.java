/*
 * Binds a ConstraintLayout-rooted layout that holds a LinearLayout, two text views, a footer
 * button and a large title. inflate builds the tree from the layout resource, attaches it to
 * parent when asked, and delegates to bind. bind resolves the five children by ID in field order
 * and stops at the first one missing, throwing a NullPointerException that names that ID. The
 * private constructor is called only once every child has been found, so all public fields are
 * non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a ConstraintLayout with a LinearLayout, two TextViews, a footer button and a title. */
@SuppressWarnings("all")
public final class LinearFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A LinearLayout child found by ID, distinct from the ConstraintLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final BigTitle title;

  private LinearFooterBinding(@NonNull final ConstraintLayout root,
      @NonNull final LinearLayout container, @NonNull final AppCompatTextView primaryText,
      @NonNull final AppCompatTextView secondaryText,
      @NonNull final FooterButtonFade footerButton, @NonNull final BigTitle title) {
    this.root = root;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.footerButton = footerButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearFooterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false keeps attaching under the control of the flag below. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    final View root = inflater.inflate(MainResourceIds.linearFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFooterBinding bind(@NonNull final View rootView) {
    int viewId;
    missingId: {
      viewId = ViewIds.footerContainer;
      final LinearLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }
      viewId = ViewIds.footerPrimaryText;
      final AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, viewId);
      if (primaryText == null) {
        break missingId;
      }
      viewId = ViewIds.footerSecondaryText;
      final AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, viewId);
      if (secondaryText == null) {
        break missingId;
      }
      // The button and title ID constants are also used by ProgressPickerBinding. The lookup runs
      // under rootView, so each binding finds the view in its own tree.
      viewId = ViewIds.button;
      final FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, viewId);
      if (footerButton == null) {
        break missingId;
      }
      viewId = ViewIds.title;
      final BigTitle title = ViewBindings.findChildViewById(rootView, viewId);
      if (title == null) {
        break missingId;
      }
      // Reached only when all five lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new LinearFooterBinding((ConstraintLayout) rootView, container, primaryText, secondaryText, footerButton, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
