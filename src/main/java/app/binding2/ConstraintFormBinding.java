/*
 * Binds a form layout of twelve views under a ConstraintLayout root: three ButtonParameterTag30
 * buttons, six text labels, a nested ConstraintLayout, a SwitchCompat and a ButtonPrimary. inflate
 * builds the tree from the layout resource, optionally attaches it to a parent and passes the root
 * to bind. bind resolves the ids one after another in a fixed order and aborts with a
 * NullPointerException naming the first missing resource. An instance exists only when all twelve
 * lookups succeed, so none of its fields is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonParameterTag30;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class ConstraintFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonParameterTag30 firstButton;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final ButtonParameterTag30 secondButton;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final AppCompatTextView fourthLabel;

  /**
   * Found by its own id like the other fields; a view nested inside it would still be found by
   * bind, whose lookups search the whole subtree below the root.
   */
  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final AppCompatTextView fifthLabel;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final AppCompatTextView sixthLabel;

  @NonNull
  public final ButtonPrimary primaryButton;

  @NonNull
  public final ButtonParameterTag30 thirdButton;

  /**
   * Private: only bind calls it, after every lookup has succeeded.
   */
  private ConstraintFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonParameterTag30 firstButton, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull ButtonParameterTag30 secondButton,
      @NonNull AppCompatTextView thirdLabel, @NonNull AppCompatTextView fourthLabel,
      @NonNull ConstraintLayout subLayout, @NonNull AppCompatTextView fifthLabel,
      @NonNull SwitchCompat toggle, @NonNull AppCompatTextView sixthLabel,
      @NonNull ButtonPrimary primaryButton, @NonNull ButtonParameterTag30 thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondButton = secondButton;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.subLayout = subLayout;
    this.fifthLabel = fifthLabel;
    this.toggle = toggle;
    this.sixthLabel = sixthLabel;
    this.primaryButton = primaryButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching yields the root itself, with layout params
    // built from the parent.
    View root = inflater.inflate(MainResourceIds.constraintFormLayout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintFormBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message.
    int id;
    // Any null lookup breaks out of this labeled block to the error path; only a pass through all
    // twelve checks reaches the return.
    missingId: {
      id = ViewIds.firstButtonId;
      ButtonParameterTag30 firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.firstLabelId;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabelId;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.secondButtonId;
      ButtonParameterTag30 secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.thirdLabelId;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.fourthLabelId;
      AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // Example: if every lookup up to here succeeds but subLayoutId is absent, the break leaves
      // id equal to subLayoutId, the message names that resource, and fifthLabel and the later ids
      // go unchecked.
      id = ViewIds.subLayoutId;
      ConstraintLayout subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      id = ViewIds.fifthLabelId;
      AppCompatTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ViewIds.toggleId;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.sixthLabelId;
      AppCompatTextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = ViewIds.primaryButtonId;
      ButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.thirdButtonId;
      ButtonParameterTag30 thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ConstraintFormBinding((ConstraintLayout) rootView, firstButton, firstLabel,
          secondLabel, secondButton, thirdLabel, fourthLabel, subLayout, fifthLabel, toggle,
          sixthLabel, primaryButton, thirdButton);
    }
    // getResourceName maps the numeric id to its full resource name so the exception identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
