/*
 * Collects the five required views of the followed-moms feed layout under a ConstraintLayout root.
 * Both inflate overloads end in bind, which resolves each id in a fixed order and throws on the
 * first one absent. Only then does it call the private constructor, so a built instance never
 * holds a null view. The create-post view is the only one typed as a text view; the rest are kept
 * as plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/activity_feed_moms_followed`: momFollowedFeedList, momFollowedFeedCreatePost, momFollowedFeedHeader, momFollowedFeedBack, momFollowedFeedFollowings. */
public final class ActivityFeedMomsFollowedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View momFollowedFeedList;

  @NonNull
  public final AppCompatTextView momFollowedFeedCreatePost;

  @NonNull
  public final View momFollowedFeedHeader;

  @NonNull
  public final View momFollowedFeedBack;

  @NonNull
  public final View momFollowedFeedFollowings;

  private ActivityFeedMomsFollowedBinding(@NonNull ConstraintLayout rootView, @NonNull View momFollowedFeedList, @NonNull AppCompatTextView momFollowedFeedCreatePost, @NonNull View momFollowedFeedHeader, @NonNull View momFollowedFeedBack, @NonNull View momFollowedFeedFollowings) {
    this.rootView = rootView;
    this.momFollowedFeedList = momFollowedFeedList;
    this.momFollowedFeedCreatePost = momFollowedFeedCreatePost;
    this.momFollowedFeedHeader = momFollowedFeedHeader;
    this.momFollowedFeedBack = momFollowedFeedBack;
    this.momFollowedFeedFollowings = momFollowedFeedFollowings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedMomsFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedMomsFollowedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it. Attaching is
    // left to the step below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_feed_moms_followed, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityFeedMomsFollowedBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, so when several views are absent the message names the
    // earliest; for example, with the list and the back view both missing it names
    // momFollowedFeedList.
    id = R.id.momFollowedFeedList;
    View momFollowedFeedList = ViewBindings.findChildViewById(rootView, id);
    if (momFollowedFeedList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.momFollowedFeedCreatePost;
    // The lookup's generic result is cast to this local's type, so the view with this id must be
    // an AppCompatTextView, or a ClassCastException follows.
    AppCompatTextView momFollowedFeedCreatePost = ViewBindings.findChildViewById(rootView, id);
    if (momFollowedFeedCreatePost == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.momFollowedFeedHeader;
    View momFollowedFeedHeader = ViewBindings.findChildViewById(rootView, id);
    if (momFollowedFeedHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.momFollowedFeedBack;
    View momFollowedFeedBack = ViewBindings.findChildViewById(rootView, id);
    if (momFollowedFeedBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.momFollowedFeedFollowings;
    View momFollowedFeedFollowings = ViewBindings.findChildViewById(rootView, id);
    if (momFollowedFeedFollowings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casting the root means a tree whose top view is not a ConstraintLayout throws
    // ClassCastException, even when every child is present.
    return new ActivityFeedMomsFollowedBinding((ConstraintLayout) rootView, momFollowedFeedList, momFollowedFeedCreatePost, momFollowedFeedHeader, momFollowedFeedBack, momFollowedFeedFollowings);
  }
}
