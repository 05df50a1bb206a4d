/*
 * Binds fragment_bookmarked_posts, which exposes one FeedView inside a ConstraintLayout root.
 * inflate passes the fresh root to bind. bind finds the feed by id and wraps both views in the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.feed.presentation.common.view.FeedView;

/** Binding of `layout/fragment_bookmarked_posts`: feedView. */
public final class FragmentBookmarkedPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only after bind has confirmed the child exists, so it is never null on a returned binding.
   */
  @NonNull
  public final FeedView feedView;

  private FragmentBookmarkedPostsBinding(@NonNull ConstraintLayout rootView, @NonNull FeedView feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkedPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_bookmarked_posts, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentBookmarkedPostsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.feedView;
    // A child with this id that is not a FeedView fails with ClassCastException on this
    // assignment.
    FeedView feedView = ViewBindings.findChildViewById(rootView, id);
    if (feedView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new FragmentBookmarkedPostsBinding((ConstraintLayout) rootView, feedView);
  }
}
