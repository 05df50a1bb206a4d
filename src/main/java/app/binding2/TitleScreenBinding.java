/*
 * Binds a title screen layout rooted in a ConstraintLayout to a header, a primary button and a big
 * title view. inflate creates the tree from a layout resource and calls bind, which looks up the
 * three children in turn. The binding is built only when all three are found; otherwise bind
 * throws naming the first one that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class TitleScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final ButtonPrimary primaryButton;

  @NonNull
  public final BigTitle title;

  private TitleScreenBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderPrimary header,
      @NonNull ButtonPrimary primaryButton, @NonNull BigTitle title) {
    this.rootView = rootView;
    this.header = header;
    this.primaryButton = primaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; adding the view is left to the next lines,
    // which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(MainResourceIds.titleScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleScreenBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed. For example, a missing primary button
    // leaves id at ViewIds.titleScreenPrimaryButton, and the title is never looked up.
    missingId: {
      id = ViewIds.titleScreenHeader;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.titleScreenPrimaryButton;
      ButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.titleScreenTitle;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new TitleScreenBinding((ConstraintLayout) rootView, header, primaryButton, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
