/*
 * Binds the thin_field_list layout: a ConstraintLayout root with an input ConstraintLayout, a thin
 * text field, a floating action button, a RecyclerView list and a fade footer button. inflate
 * builds the tree detached and passes it to bind. bind finds the five children by id and builds
 * the holder, or throws naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.atoms.edittexts.ThinTextField;

public final class ThinFieldListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThinTextField inputField;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final RecyclerView listRecycler;

  private ThinFieldListBinding(@NonNull ConstraintLayout rootView, @NonNull ThinTextField inputField,
      @NonNull FooterButtonFade footerButton, @NonNull ConstraintLayout inputLayout,
      @NonNull FloatingActionButton actionButton, @NonNull RecyclerView listRecycler) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.footerButton = footerButton;
    this.inputLayout = inputLayout;
    this.actionButton = actionButton;
    this.listRecycler = listRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThinFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so bind gets the layout root. A true attachToParent
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.thin_field_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThinFieldListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path knows which view was absent.
    int id;
    // The order is input field, footer button, input layout, action button, list. With
    // action_button and list_recycler both missing, the first three succeed and only action_button
    // is reported.
    missingId: {
      id = ViewIds.input_field;
      ThinTextField inputField = (ThinTextField) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.footer_button;
      FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.input_layout;
      ConstraintLayout inputLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      // The view must be a FloatingActionButton or a subclass; any other view type here throws a
      // ClassCastException.
      FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.list_recycler;
      RecyclerView listRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root must be a
      // ConstraintLayout.
      return new ThinFieldListBinding((ConstraintLayout) rootView, inputField, footerButton,
          inputLayout, actionButton, listRecycler);
    }
    // Converts the stored id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
