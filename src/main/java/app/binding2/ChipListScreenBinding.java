/*
 * Holds typed references to a screen layout with a ChipGroup, a FrameLayout content area, a
 * ProgressBar, a ScrollView and an included header row. inflate builds the tree from the
 * chipListScreen layout and passes the root to bind. bind finds the header first and hands it to
 * ButtonRowBinding.bind before the other four lookups. Any missing view stops binding with a
 * NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import com.google.android.material.chip.ChipGroup;

public final class ChipListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final FrameLayout content;

  /**
   * A nested binding rather than a view; the included row's children are reached through its
   * fields.
   */
  @NonNull
  public final ButtonRowBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  private ChipListScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ChipGroup chipGroup, @NonNull final FrameLayout content,
      @NonNull final ButtonRowBinding header, @NonNull final ProgressBar progressBar,
      @NonNull final ScrollView scrollView) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.content = content;
    this.header = header;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent may be null (a ViewPager2 page's fragment gets no container); it is needed only to attach.
   */
  @NonNull
  public static ChipListScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater still receives the parent when one is given, so the root's layout attributes
    // are resolved against it; attachment is left to addView below.
    final View root = inflater.inflate(MainResourceIds.chipListScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChipListScreenBinding.bind(root);
  }

  @NonNull
  public static ChipListScreenBinding bind(@NonNull final View rootView) {
    final int headerId = ViewIds.chipListHeader;
    // Looked up as a plain View because the nested binding class, not this one, works with the
    // header's contents.
    final View headerView = ViewBindings.findChildViewById(rootView, headerId);
    if (headerView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(headerId)));
    }
    // Any exception from ButtonRowBinding.bind is not caught here and ends binding before the
    // remaining lookups run.
    final ButtonRowBinding header = ButtonRowBinding.bind(headerView);

    final int contentId = ViewIds.chipListContent;
    final FrameLayout content = ViewBindings.findChildViewById(rootView, contentId);
    if (content == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(contentId)));
    }

    final int progressBarId = ViewIds.chipListProgressBar;
    final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, progressBarId);
    if (progressBar == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(progressBarId)));
    }

    final int scrollViewId = ViewIds.chipListScrollView;
    final ScrollView scrollView = ViewBindings.findChildViewById(rootView, scrollViewId);
    if (scrollView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(scrollViewId)));
    }

    final int chipGroupId = ViewIds.chipListChipGroup;
    final ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, chipGroupId);
    if (chipGroup == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(chipGroupId)));
    }
    // Reached only when the header binding and all four lookups succeeded; the root cast requires
    // a ConstraintLayout.
    return new ChipListScreenBinding((ConstraintLayout) rootView, chipGroup, content, header,
        progressBar, scrollView);
  }
}
