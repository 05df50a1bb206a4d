/*
 * Binds the coordinator screen layout by resolving six required children into public final fields:
 * a code text field, a floating button, a header, a big title and two text views. inflate always
 * delegates to bind, and bind either returns a fully populated binding or throws, so no field is
 * left null. getRoot returns the root cast to CoordinatorLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.quanevia.design.atoms.edittexts.TextFieldCode;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.ButtonFloating;
import fr.quanevia.design.molecules.HeaderPrimary;
import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final TextFieldCode textField;

  public final ButtonFloating floatingButton;

  public final AppCompatTextView subtitleText;

  public final HeaderPrimary header;

  public final AppCompatTextView captionText;

  public final BigTitle bigTitle;

  private CoordinatorScreenBinding(CoordinatorLayout rootView,
      TextFieldCode textField, ButtonFloating floatingButton,
      AppCompatTextView subtitleText, HeaderPrimary header,
      AppCompatTextView captionText, BigTitle bigTitle) {
    this.rootView = rootView;
    this.textField = textField;
    this.floatingButton = floatingButton;
    this.subtitleText = subtitleText;
    this.header = header;
    this.captionText = captionText;
    this.bigTitle = bigTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for use without a parent. With a null parent, the root's own layout attributes from
   * XML are not turned into layout parameters, and nothing is attached.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because the view is added by hand below. This
    // keeps the return value the inflated root; with true it would be the parent.
    View root = inflater.inflate(MainResourceIds.coordinatorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorScreenBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. For
    // example, if the header is absent, the first three lookups succeed, id equals ViewIds.header,
    // and the message carries that resource name.
    missingId: {
      id = ViewIds.textField;
      TextFieldCode textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = ViewIds.floatingButton;
      ButtonFloating floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.header;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.bigTitle;
      BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeeded, and the cast requires the layout's
      // root to be a CoordinatorLayout.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, textField, floatingButton,
          subtitleText, header, captionText, bigTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
