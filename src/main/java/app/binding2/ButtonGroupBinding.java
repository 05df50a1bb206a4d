/*
 * Wraps an inflated layout that holds five AppCompatButton children, so callers get typed fields
 * instead of repeated lookups. Callers either let inflate create the layout and hand its root to
 * bind, or pass an existing root straight to bind. bind looks up each button by id, stops at the
 * first one it cannot find, and runs the private constructor only after all five are found. The
 * fields are final, so a binding keeps the same views for its whole life.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonGroupBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatButton firstButton;

    public final AppCompatButton secondButton;

    public final AppCompatButton thirdButton;

    public final AppCompatButton fourthButton;

    public final AppCompatButton fifthButton;
  private ButtonGroupBinding(LinearLayout root, AppCompatButton firstButton,
      AppCompatButton secondButton, AppCompatButton thirdButton, AppCompatButton fourthButton,
      AppCompatButton fifthButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ButtonGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and a non-null parent still supplies layout params. Attaching by hand afterwards
    // keeps bind working on the right view. Passing attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(MainResourceIds.buttonGroupLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonGroupBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.firstButtonId;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButtonId;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.thirdButtonId;
      AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.fourthButtonId;
      AppCompatButton fourthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ViewIds.fifthButtonId;
      AppCompatButton fifthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ButtonGroupBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton, fifthButton);
    }
    // If the first and second buttons exist but the third does not, id still holds thirdButtonId
    // here, so that name goes into the message and the last two buttons are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
