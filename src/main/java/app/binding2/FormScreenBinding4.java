/*
 * Binds the form-screen layout, a ConstraintLayout root with an icon, texts, action button,
 * progress bar, scroll view, chip group and several containers, to final fields. inflate builds
 * the tree from MainResourceIds.formScreen and calls bind, which resolves the children in a fixed
 * order and stops at the first one missing. The panel child is not kept as a widget; it is bound
 * through ButtonRowBinding, so this binding nests that one. contentRoot needs no lookup because it
 * is the root view itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import fr.quanevia.design.atoms.buttons.AppButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final ButtonRowBinding panel;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout contentRoot;

  private FormScreenBinding4(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout container, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView subtitle,
      @NonNull AppButton actionButton, @NonNull ButtonRowBinding panel, @NonNull FrameLayout frame,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout contentRoot) {
    this.root = root;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.contentLayout = contentLayout;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.panel = panel;
    this.frame = frame;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.chipGroup = chipGroup;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so it returns the layout root for bind; attaching
    // is done explicitly below.
    View root = inflater.inflate(MainResourceIds.formScreen, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.formScreenIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.formScreenContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.formScreenTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.formScreenContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.formScreenSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.formScreenActionButton;
      AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.formScreenPanel;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested binding.
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Whatever ButtonRowBinding.bind throws propagates unchanged, since only null lookup results
      // lead to the missing-id message below; it also runs before frame and the later children are
      // checked.
      ButtonRowBinding binding_panel = ButtonRowBinding.bind(panel);

      id = ViewIds.formScreenFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.formScreenProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.formScreenScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formScreenChipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // contentRoot is rootView itself, so it and the root returned by getRoot are one object;
      // both require a ConstraintLayout root.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      // A root of any other type fails this cast with ClassCastException.
      return new FormScreenBinding4((ConstraintLayout) rootView, icon, container, title,
          contentLayout, subtitle, actionButton, binding_panel, frame, progressBar, scrollView,
          chipGroup, contentRoot);
    }
    // Example: with the panel found but the progress bar absent, the panel's nested binding has
    // already been built and is dropped, and the progress bar's id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
