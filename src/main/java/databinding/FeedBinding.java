/*
 * Wraps the feed layout so callers get direct references to its root ConstraintLayout, a
 * FeedRecyclerView and a SwipeRefreshLayout. Both inflate overloads hand the inflated root to
 * bind. bind looks up each child by id and calls the private constructor only when both are found,
 * so every public field is set on any instance a caller receives.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.feed.presentation.common.view.FeedRecyclerView;

/** Binding of `layout/feed`: feedFeed, feedRefresh. */
public final class FeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedRecyclerView feedFeed;

  @NonNull
  public final SwipeRefreshLayout feedRefresh;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private FeedBinding(@NonNull ConstraintLayout rootView, @NonNull FeedRecyclerView feedFeed, @NonNull SwipeRefreshLayout feedRefresh) {
    this.rootView = rootView;
    this.feedFeed = feedFeed;
    this.feedRefresh = feedRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, and attachToRoot false makes
    // inflate return the layout root rather than the parent. With attachToParent true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the exception message names the lookup that failed.
    id = R.id.feedFeed;
    FeedRecyclerView feedFeed = ViewBindings.findChildViewById(rootView, id);
    if (feedFeed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.feedRefresh;
    SwipeRefreshLayout feedRefresh = ViewBindings.findChildViewById(rootView, id);
    if (feedRefresh == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a ConstraintLayout throws ClassCastException here, after both children
    // were found.
    return new FeedBinding((ConstraintLayout) rootView, feedFeed, feedRefresh);
  }
}
