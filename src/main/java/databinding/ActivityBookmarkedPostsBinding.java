/*
 * Binds the bookmarked posts layout: a container view and a HeaderPrimary toolbar. bind checks
 * both ids under the inflated root, container first, before building the binding, so both fields
 * are set on every instance.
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
import fr.quanevia.design.molecules.HeaderPrimary;

/** Binding of `layout/activity_bookmarked_posts`: fragmentContainer, toolbar. */
public final class ActivityBookmarkedPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View fragmentContainer;

  @NonNull
  public final HeaderPrimary toolbar;

  /**
   * Private; only bind creates instances, after both views were found.
   */
  private ActivityBookmarkedPostsBinding(@NonNull ConstraintLayout rootView, @NonNull View fragmentContainer, @NonNull HeaderPrimary toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkedPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; a non-null parent still
    // supplies layout params here, and the actual adding happens just below.
    View root = inflater.inflate(R.layout.activity_bookmarked_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityBookmarkedPostsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.fragmentContainer;
    View fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reaching this point means fragmentContainer was found, so only the toolbar is left to check.
    id = R.id.toolbar;
    HeaderPrimary toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Requires the root to be a ConstraintLayout for the cast to succeed.
    return new ActivityBookmarkedPostsBinding((ConstraintLayout) rootView, fragmentContainer, toolbar);
  }
}
