/*
 * Gives the tag feed screen typed access to its FeedView, Toolbar, header view, title text view
 * and AppBarLayout, all under a ConstraintLayout root. Either inflate overload passes the new tree
 * to bind. bind resolves the five ids in order and constructs the binding only once all of them
 * are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import fr.quanevia.R;
import fr.quanevia.feed.presentation.common.view.FeedView;

/** Binding of `layout/activity_feed_tag`: feedView, toolbar, headerView, tagTitle, appBarLayout. */
public final class ActivityFeedTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedView feedView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View headerView;

  @NonNull
  public final AppCompatTextView tagTitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  private ActivityFeedTagBinding(@NonNull ConstraintLayout rootView, @NonNull FeedView feedView, @NonNull Toolbar toolbar, @NonNull View headerView, @NonNull AppCompatTextView tagTitle, @NonNull AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.feedView = feedView;
    this.toolbar = toolbar;
    this.headerView = headerView;
    this.tagTitle = tagTitle;
    this.appBarLayout = appBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, which gives a detached root with no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through: with true, the inflater would return the parent rather
    // than the layout root. Attaching by hand below keeps the root as the value given to bind.
    View root = inflater.inflate(R.layout.activity_feed_tag, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityFeedTagBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.feedView;
    // The view under this id must be a FeedView, or assigning the generic lookup's result throws
    // ClassCastException.
    FeedView feedView = ViewBindings.findChildViewById(rootView, id);
    if (feedView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The first absent id in this order is the one reported; for example, with toolbar and
    // tagTitle both gone, the message names toolbar.
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerView;
    View headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tagTitle;
    AppCompatTextView tagTitle = ViewBindings.findChildViewById(rootView, id);
    if (tagTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.appBarLayout;
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
    if (appBarLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast requires the layout's top view to be a ConstraintLayout.
    return new ActivityFeedTagBinding((ConstraintLayout) rootView, feedView, toolbar, headerView, tagTitle, appBarLayout);
  }
}
