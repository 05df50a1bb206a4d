/*
 * Binds the feed search layout to nineteen typed child views plus its ConstraintLayout root.
 * inflate builds the layout, optionally adds it to a parent, and passes the root to bind. bind
 * resolves every child ID in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. A returned binding therefore holds non-null references in all fields.
 * The binding keeps no other state and never looks the views up again after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPostExpanded;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SearchBar;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class FeedSearchBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which satisfies the ViewBinding interface with the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton backBtn;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final ButtonPostExpanded buttonPostExpanded;

  @NonNull
  public final HeaderPrimary headerPost;

  @NonNull
  public final CollapsingToolbarLayout headerTool;

  @NonNull
  public final AppCompatButton imgEvent;

  @NonNull
  public final AppCompatButton imgPost;

  @NonNull
  public final LinearLayout iniLayout;

  @NonNull
  public final AppCompatTextView tadoEventMontado;

  @NonNull
  public final AppCompatImageView tagPost;

  @NonNull
  public final EndlessVideoRecyclerView videos;

  @NonNull
  public final SearchBar viewSearchBar;

  @NonNull
  public final LinearLayout viewSearchLayout;

  @NonNull
  public final AppCompatTextView viewSearchNumbers;

  @NonNull
  public final AppCompatButton viewSearchSearch;

  @NonNull
  public final ConstraintLayout viewSearchView;

  @NonNull
  public final AppCompatTextView viewSkeletonText;

  @NonNull
  public final SwipeRefreshLayout vvSearch;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * field order in bind's final call, because several parameters share a type and a swap would
   * still compile but bind the wrong view.
   */
  private FeedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton backBtn,
      @NonNull AppBarLayout barLayout, @NonNull ButtonPostExpanded buttonPostExpanded,
      @NonNull HeaderPrimary headerPost, @NonNull CollapsingToolbarLayout headerTool,
      @NonNull AppCompatButton imgEvent, @NonNull AppCompatButton imgPost,
      @NonNull LinearLayout iniLayout, @NonNull AppCompatTextView tadoEventMontado,
      @NonNull AppCompatImageView tagPost, @NonNull EndlessVideoRecyclerView videos,
      @NonNull SearchBar viewSearchBar, @NonNull LinearLayout viewSearchLayout,
      @NonNull AppCompatTextView viewSearchNumbers, @NonNull AppCompatButton viewSearchSearch,
      @NonNull ConstraintLayout viewSearchView, @NonNull AppCompatTextView viewSkeletonText,
      @NonNull SwipeRefreshLayout vvSearch, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.barLayout = barLayout;
    this.buttonPostExpanded = buttonPostExpanded;
    this.headerPost = headerPost;
    this.headerTool = headerTool;
    this.imgEvent = imgEvent;
    this.imgPost = imgPost;
    this.iniLayout = iniLayout;
    this.tadoEventMontado = tadoEventMontado;
    this.tagPost = tagPost;
    this.videos = videos;
    this.viewSearchBar = viewSearchBar;
    this.viewSearchLayout = viewSearchLayout;
    this.viewSearchNumbers = viewSearchNumbers;
    this.viewSearchSearch = viewSearchSearch;
    this.viewSearchView = viewSearchView;
    this.viewSkeletonText = viewSkeletonText;
    this.vvSearch = vvSearch;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false for attachment makes the inflater create layout params
    // suited to parent without adding the view yet.
    View root = inflater.inflate(MainResourceIds.feedSearch, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attaching, so if it throws, the inflated root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FeedSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this labelled block
    // leaves id holding the first ID that was not found. The later checks are skipped once one
    // fails.
    missingId: {
      id = ViewIds.backBtn;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // that has the right ID but the wrong class throws ClassCastException here instead of taking
      // the missing-ID path.
      AppCompatButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonPostExpanded;
      ButtonPostExpanded buttonPostExpanded = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostExpanded == null) {
        break missingId;
      }

      id = ViewIds.headerPost;
      HeaderPrimary headerPost = ViewBindings.findChildViewById(rootView, id);
      if (headerPost == null) {
        break missingId;
      }

      id = ViewIds.headerTool;
      CollapsingToolbarLayout headerTool = ViewBindings.findChildViewById(rootView, id);
      if (headerTool == null) {
        break missingId;
      }

      id = ViewIds.imgEvent;
      AppCompatButton imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = ViewIds.imgPost;
      AppCompatButton imgPost = ViewBindings.findChildViewById(rootView, id);
      if (imgPost == null) {
        break missingId;
      }

      id = ViewIds.iniLayout;
      LinearLayout iniLayout = ViewBindings.findChildViewById(rootView, id);
      if (iniLayout == null) {
        break missingId;
      }

      id = ViewIds.tadoEventMontado;
      AppCompatTextView tadoEventMontado = ViewBindings.findChildViewById(rootView, id);
      if (tadoEventMontado == null) {
        break missingId;
      }

      id = ViewIds.tagPost;
      AppCompatImageView tagPost = ViewBindings.findChildViewById(rootView, id);
      if (tagPost == null) {
        break missingId;
      }

      id = ViewIds.videos;
      EndlessVideoRecyclerView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      id = ViewIds.viewSearchBar;
      SearchBar viewSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchBar == null) {
        break missingId;
      }

      id = ViewIds.viewSearchLayout;
      LinearLayout viewSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchLayout == null) {
        break missingId;
      }

      id = ViewIds.viewSearchNumbers;
      AppCompatTextView viewSearchNumbers = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchNumbers == null) {
        break missingId;
      }

      id = ViewIds.viewSearchSearch;
      AppCompatButton viewSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchSearch == null) {
        break missingId;
      }

      id = ViewIds.viewSearchView;
      ConstraintLayout viewSearchView = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchView == null) {
        break missingId;
      }

      id = ViewIds.viewSkeletonText;
      AppCompatTextView viewSkeletonText = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeletonText == null) {
        break missingId;
      }

      id = ViewIds.vvSearch;
      SwipeRefreshLayout vvSearch = ViewBindings.findChildViewById(rootView, id);
      if (vvSearch == null) {
        break missingId;
      }

      // Checked last, so when statusText and an earlier view are both absent, only the earlier ID
      // is reported.
      id = ViewIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have run. A root that is not a
      // ConstraintLayout throws ClassCastException even when every child was found.
      return new FeedSearchBinding((ConstraintLayout) rootView, backBtn, barLayout,
          buttonPostExpanded, headerPost, headerTool, imgEvent, imgPost, iniLayout, tadoEventMontado,
          tagPost, videos, viewSearchBar, viewSearchLayout, viewSearchNumbers, viewSearchSearch,
          viewSearchView, viewSkeletonText, vvSearch, statusText);
    }
    // Reached only through a break. For example, if backBtn and barLayout are found but
    // buttonPostExpanded is not, id holds ViewIds.buttonPostExpanded, and its resource name from
    // the root's Resources goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
