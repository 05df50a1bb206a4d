/*
 * Binds a ConstraintLayout-rooted layout that holds a leading icon, five survey choice inputs and
 * a close icon. inflate builds the tree from the layout resource, optionally adds it to parent,
 * and calls bind. bind performs seven ID lookups in field order, from the icon through the five
 * choices to the close icon, and builds the binding only if every one returns a view. The first
 * failed lookup ends binding with a NullPointerException naming that ID, so later views are not
 * checked.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.common.view.SurveyChoiceEditText;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a ConstraintLayout with two icons and five survey choice inputs. */
@SuppressWarnings("all")
public final class SurveyChoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SurveyChoiceEditText choiceOne;

  @NonNull
  public final SurveyChoiceEditText choiceTwo;

  @NonNull
  public final SurveyChoiceEditText choiceThree;

  @NonNull
  public final SurveyChoiceEditText choiceFour;

  @NonNull
  public final SurveyChoiceEditText choiceFive;

  /**
   * Looked up last, so its absence is reported only when the icon and all five choices exist.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  private SurveyChoicesBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatImageView icon, @NonNull final SurveyChoiceEditText choiceOne,
      @NonNull final SurveyChoiceEditText choiceTwo,
      @NonNull final SurveyChoiceEditText choiceThree,
      @NonNull final SurveyChoiceEditText choiceFour,
      @NonNull final SurveyChoiceEditText choiceFive,
      @NonNull final AppCompatImageView closeIcon) {
    this.root = root;
    this.icon = icon;
    this.choiceOne = choiceOne;
    this.choiceTwo = choiceTwo;
    this.choiceThree = choiceThree;
    this.choiceFour = choiceFour;
    this.choiceFive = choiceFive;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SurveyChoicesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attaching happens through addView, which
    // needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(MainResourceIds.surveyChoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoicesBinding bind(@NonNull final View rootView) {
    int viewId;
    // viewId tracks the lookup in progress. If choiceFour is the first view missing, the break
    // leaves viewId at ViewIds.choiceFour, and choiceFive and the close icon are never searched.
    missingId: {
      viewId = ViewIds.choicesIcon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, viewId);
      if (icon == null) {
        break missingId;
      }
      viewId = ViewIds.choiceOne;
      final SurveyChoiceEditText choiceOne = ViewBindings.findChildViewById(rootView, viewId);
      if (choiceOne == null) {
        break missingId;
      }
      viewId = ViewIds.choiceTwo;
      final SurveyChoiceEditText choiceTwo = ViewBindings.findChildViewById(rootView, viewId);
      if (choiceTwo == null) {
        break missingId;
      }
      viewId = ViewIds.choiceThree;
      final SurveyChoiceEditText choiceThree = ViewBindings.findChildViewById(rootView, viewId);
      if (choiceThree == null) {
        break missingId;
      }
      viewId = ViewIds.choiceFour;
      final SurveyChoiceEditText choiceFour = ViewBindings.findChildViewById(rootView, viewId);
      if (choiceFour == null) {
        break missingId;
      }
      viewId = ViewIds.choiceFive;
      final SurveyChoiceEditText choiceFive = ViewBindings.findChildViewById(rootView, viewId);
      if (choiceFive == null) {
        break missingId;
      }
      viewId = ViewIds.choicesCloseIcon;
      final AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, viewId);
      if (closeIcon == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new SurveyChoicesBinding((ConstraintLayout) rootView, icon, choiceOne, choiceTwo, choiceThree, choiceFour, choiceFive, closeIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
