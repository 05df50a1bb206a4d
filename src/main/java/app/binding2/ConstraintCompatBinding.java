/*
 * Binds a layout rooted at a ConstraintLayout that holds a header ConstraintLayout, a
 * LinearLayoutCompat and a text view. inflate builds the tree from the layout resource and hands
 * the root to bind. bind resolves the three children by id in a fixed order and wraps them with
 * the root in a holder with final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ConstraintCompatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat compat;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatTextView text;

  private ConstraintCompatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout header, @NonNull LinearLayoutCompat compat,
      @NonNull AppCompatTextView text) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.compat = compat;
    this.text = text;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConstraintCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. A true flag adds it next, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.constraintCompatLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCompatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, container, text. The first one that returns null ends the block, so only
    // that id is reported even if later views are missing too.
    missingId: {
      id = ViewIds.compatHeader;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.compatContainer;
      LinearLayoutCompat compat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (compat == null) {
        break missingId;
      }

      id = ViewIds.compatText;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ConstraintCompatBinding((ConstraintLayout) rootView, header, compat, text);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
