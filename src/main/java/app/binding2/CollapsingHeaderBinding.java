/*
 * Binds a screen layout rooted in a ConstraintLayout to nine typed child views: an app bar, a
 * collapsing toolbar, a header, two buttons, two text views, a video list and a pull-to-refresh
 * container. inflate creates the tree from a layout resource and delegates to bind. bind resolves
 * each child by id in a fixed order and builds the binding only after every lookup succeeds. All
 * fields are final and set once in the private constructor, so an instance always refers to the
 * tree it was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import fr.quanevia.design.atoms.buttons.ButtonSecondary;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class CollapsingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ButtonPostExpanded expandButton;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final ButtonSecondary secondaryButton;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final CollapsingToolbarLayout toolbar;

  @NonNull
  public final EndlessVideoRecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private CollapsingHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ButtonPostExpanded expandButton, @NonNull HeaderPrimary header,
      @NonNull ButtonSecondary secondaryButton, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView subtitle, @NonNull CollapsingToolbarLayout toolbar,
      @NonNull EndlessVideoRecyclerView videoList, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.expandButton = expandButton;
    this.header = header;
    this.secondaryButton = secondaryButton;
    this.label = label;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.videoList = videoList;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root; attachToParent
    // false keeps the inflater from adding the view itself.
    View root = inflater.inflate(MainResourceIds.collapsingHeader, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced in the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can still read which lookup
    // was the last one tried.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. For example, if
    // appBar and expandButton are found but header is not, id equals ViewIds.collapsingHeader when
    // the throw runs, and the remaining six lookups never happen.
    missingId: {
      id = ViewIds.collapsingAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapsingExpandButton;
      ButtonPostExpanded expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeader;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.collapsingSecondaryButton;
      ButtonSecondary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.collapsingLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.collapsingSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsingVideoList;
      EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.collapsingRefresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new CollapsingHeaderBinding((ConstraintLayout) rootView, appBar, expandButton, header,
          secondaryButton, label, subtitle, toolbar, videoList, refresh);
    }
    // getResourceName turns the int id that failed into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
