/*
 * Binds the ten required views of the baby-size gameplay layout under a ConstraintLayout root.
 * Most are text and image views; a close control and a length container are kept as plain View.
 * inflate creates the tree, attaches it to a parent if asked, and hands it to bind. bind resolves
 * each id in a fixed order, stops with an exception naming the first missing one, and only then
 * builds the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/activity_gameplay_baby_size`: title2, babyLengthValue, babyLengthUnit, babyWeightValue, babyWeightUnit, infoLengthImage, buttonClose, babyImage, title1, babyLengthContainer. */
public final class ActivityGameplayBabySizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView babyLengthValue;

  @NonNull
  public final AppCompatTextView babyLengthUnit;

  @NonNull
  public final AppCompatTextView babyWeightValue;

  @NonNull
  public final AppCompatTextView babyWeightUnit;

  @NonNull
  public final AppCompatImageView infoLengthImage;

  /**
   * Kept as plain View, so callers can set listeners on it but must cast it to reach any
   * subtype-specific API.
   */
  @NonNull
  public final View buttonClose;

  @NonNull
  public final AppCompatImageView babyImage;

  @NonNull
  public final AppCompatTextView title1;

  /**
   * Typed as plain View, so the layout may use any view class here without breaking bind.
   */
  @NonNull
  public final View babyLengthContainer;

  private ActivityGameplayBabySizeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title2, @NonNull AppCompatTextView babyLengthValue, @NonNull AppCompatTextView babyLengthUnit, @NonNull AppCompatTextView babyWeightValue, @NonNull AppCompatTextView babyWeightUnit, @NonNull AppCompatImageView infoLengthImage, @NonNull View buttonClose, @NonNull AppCompatImageView babyImage, @NonNull AppCompatTextView title1, @NonNull View babyLengthContainer) {
    this.rootView = rootView;
    this.title2 = title2;
    this.babyLengthValue = babyLengthValue;
    this.babyLengthUnit = babyLengthUnit;
    this.babyWeightValue = babyWeightValue;
    this.babyWeightUnit = babyWeightUnit;
    this.infoLengthImage = infoLengthImage;
    this.buttonClose = buttonClose;
    this.babyImage = babyImage;
    this.title1 = title1;
    this.babyLengthContainer = babyLengthContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameplayBabySizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameplayBabySizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params from it without
    // attaching. The manual add below then attaches the same root that bind receives.
    View root = inflater.inflate(R.layout.activity_gameplay_baby_size, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityGameplayBabySizeBinding bind(@NonNull View rootView) {
    // One id variable is reused across the lookups, so each failure branch reports the id that was
    // just searched.
    int id;
    id = R.id.title2;
    // The generic lookup is cast to the declared local type; a view of another class under this id
    // throws ClassCastException instead of the missing-view exception.
    AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
    if (title2 == null) {
      // The message carries the full resource name returned by getResourceName, in
      // package:type/entry form.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyLengthValue;
    AppCompatTextView babyLengthValue = ViewBindings.findChildViewById(rootView, id);
    if (babyLengthValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyLengthUnit;
    AppCompatTextView babyLengthUnit = ViewBindings.findChildViewById(rootView, id);
    if (babyLengthUnit == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyWeightValue;
    AppCompatTextView babyWeightValue = ViewBindings.findChildViewById(rootView, id);
    if (babyWeightValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyWeightUnit;
    AppCompatTextView babyWeightUnit = ViewBindings.findChildViewById(rootView, id);
    if (babyWeightUnit == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.infoLengthImage;
    AppCompatImageView infoLengthImage = ViewBindings.findChildViewById(rootView, id);
    if (infoLengthImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.buttonClose;
    View buttonClose = ViewBindings.findChildViewById(rootView, id);
    if (buttonClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The checks are sequential: with babyLengthUnit and babyImage both absent, the exception
    // names babyLengthUnit, which is checked third, and babyImage is never searched.
    id = R.id.babyImage;
    AppCompatImageView babyImage = ViewBindings.findChildViewById(rootView, id);
    if (babyImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title1;
    AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
    if (title1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyLengthContainer;
    View babyLengthContainer = ViewBindings.findChildViewById(rootView, id);
    if (babyLengthContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Arguments must match the constructor's parameter order. Several share a type, such as the
    // five text views, so swapping two of them still compiles but stores them in the wrong fields.
    return new ActivityGameplayBabySizeBinding((ConstraintLayout) rootView, title2, babyLengthValue, babyLengthUnit, babyWeightValue, babyWeightUnit, infoLengthImage, buttonClose, babyImage, title1, babyLengthContainer);
  }
}
