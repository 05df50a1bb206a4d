/*
 * Binds the choice-screen layout, rooted in a ConstraintLayout, to its header, big title and three
 * ButtonChoice views. inflate builds the tree from MainResourceIds.choiceScreen and delegates to
 * bind. bind resolves the five children in a fixed order and either constructs the binding or
 * throws naming the first id not found. Every field is final and assigned once in the private
 * constructor, so instances come only from bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.quanevia.design.atoms.buttons.ButtonChoice;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChoiceScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ButtonChoice choiceFirst;

  @NonNull
  public final ButtonChoice choiceSecond;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final ButtonChoice choiceThird;

  @NonNull
  public final BigTitle bigTitle;

  private ChoiceScreenBinding(@NonNull ConstraintLayout root, @NonNull ButtonChoice choiceFirst,
      @NonNull ButtonChoice choiceSecond, @NonNull HeaderPrimary header,
      @NonNull ButtonChoice choiceThird, @NonNull BigTitle bigTitle) {
    this.root = root;
    this.choiceFirst = choiceFirst;
    this.choiceSecond = choiceSecond;
    this.header = header;
    this.choiceThird = choiceThird;
    this.bigTitle = bigTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChoiceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so the returned view is the layout root
    // that bind expects; parent still supplies layout parameters.
    View root = inflater.inflate(MainResourceIds.choiceScreen, parent, false);
    // Attaching needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.choiceScreenFirstChoice;
      // Found children are cast to the declared type; an id bound to another widget class fails
      // with ClassCastException here.
      ButtonChoice choiceFirst = ViewBindings.findChildViewById(rootView, id);
      if (choiceFirst == null) {
        break missingId;
      }

      id = ViewIds.choiceScreenSecondChoice;
      ButtonChoice choiceSecond = ViewBindings.findChildViewById(rootView, id);
      if (choiceSecond == null) {
        break missingId;
      }

      id = ViewIds.choiceScreenHeader;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.choiceScreenThirdChoice;
      ButtonChoice choiceThird = ViewBindings.findChildViewById(rootView, id);
      if (choiceThird == null) {
        break missingId;
      }

      id = ViewIds.choiceScreenBigTitle;
      BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ChoiceScreenBinding((ConstraintLayout) rootView, choiceFirst, choiceSecond, header,
          choiceThird, bigTitle);
    }
    // id names the first lookup that returned null, for example the header id when both choices
    // are present but the header is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
