/*
 * Binds a form layout rooted in a ConstraintLayout to a header, a keyboard view, a progress bar, a
 * RecyclerView, a nested button row and a submit button. inflate builds the tree and calls bind,
 * which resolves each child in turn. The footer is found as a plain View and then passed to
 * ButtonRowBinding.bind, so this binding holds the nested binding, not the raw view. A
 * one-argument inflate gives a detached tree for callers that have no parent yet.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.common.view.KeyboardView;
import fr.quanevia.design.atoms.buttons.ButtonSecondary;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.QuaneviaProgressBar;

public final class KeyboardFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final KeyboardView keyboard;

  @NonNull
  public final QuaneviaProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding for the included footer layout; reach its views through this object.
   */
  @NonNull
  public final ButtonRowBinding footer;

  @NonNull
  public final ButtonSecondary submitButton;

  private KeyboardFormBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderPrimary header,
      @NonNull KeyboardView keyboard, @NonNull QuaneviaProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull ButtonRowBinding footer,
      @NonNull ButtonSecondary submitButton) {
    this.rootView = rootView;
    this.header = header;
    this.keyboard = keyboard;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.footer = footer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML are dropped until the view is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params here; the view is added once, below, when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.keyboardForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.keyboardFormHeader;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.keyboardFormKeyboard;
      KeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = ViewIds.keyboardFormProgress;
      QuaneviaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.keyboardFormRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.keyboardFormFooter;
      // Looked up as a plain View because it is wrapped in its own binding next.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Only null lookups break to the message below, so any exception thrown by
      // ButtonRowBinding.bind passes out of this method unchanged, and the submit button is never
      // looked up.
      ButtonRowBinding binding_footer = ButtonRowBinding.bind(footer);

      id = ViewIds.keyboardFormSubmitButton;
      ButtonSecondary submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Argument order must match the constructor; binding_footer fills the footer field.
      return new KeyboardFormBinding((ConstraintLayout) rootView, header, keyboard, progress,
          recyclerView, binding_footer, submitButton);
    }
    // id names the first lookup that came back null, for example ViewIds.keyboardFormProgress if
    // only the header and keyboard were found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
