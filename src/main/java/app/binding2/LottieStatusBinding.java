/*
 * Binds the status layout, which has a LottieAnimationView, a divider view, an icon and two text
 * views under a ConstraintLayout root. Two inflate overloads create the layout, and the
 * one-argument form delegates with no parent. Both end in bind, which looks up the five children
 * in field order and either returns an immutable binding or throws, naming the first missing ID.
 */
package app.binding2;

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

import com.airbnb.lottie.LottieAnimationView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LottieStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLoading;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying this ID without a cast
   * failure.
   */
  @NonNull
  public final View greyLine;

  @NonNull
  public final AppCompatImageView iconContact;

  @NonNull
  public final AppCompatTextView nameContact;

  @NonNull
  public final AppCompatTextView timeContact;

  private LottieStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLoading, @NonNull View greyLine,
      @NonNull AppCompatImageView iconContact, @NonNull AppCompatTextView nameContact,
      @NonNull AppCompatTextView timeContact) {
    this.rootView = rootView;
    this.animLoading = animLoading;
    this.greyLine = greyLine;
    this.iconContact = iconContact;
    this.nameContact = nameContact;
    this.timeContact = timeContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here; the flag below decides whether the view is added to parent
    // by hand.
    View root = inflater.inflate(MainResourceIds.lottieStatus, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieStatusBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break exits with id holding the first ID that returned
    // null. For example, if animLoading is absent, greyLine is never searched.
    missingId: {
      id = ViewIds.animLoading;
      LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
      if (animLoading == null) {
        break missingId;
      }

      id = ViewIds.greyLine;
      View greyLine = ViewBindings.findChildViewById(rootView, id);
      if (greyLine == null) {
        break missingId;
      }

      id = ViewIds.iconContact;
      AppCompatImageView iconContact = ViewBindings.findChildViewById(rootView, id);
      if (iconContact == null) {
        break missingId;
      }

      id = ViewIds.nameContact;
      AppCompatTextView nameContact = ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      id = ViewIds.timeContact;
      AppCompatTextView timeContact = ViewBindings.findChildViewById(rootView, id);
      if (timeContact == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, and a root of
      // another class throws ClassCastException here.
      return new LottieStatusBinding((ConstraintLayout) rootView, animLoading, greyLine, iconContact,
          nameContact, timeContact);
    }
    // Reached only by a break. For example, a missing nameContact leaves id at
    // ViewIds.nameContact, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
