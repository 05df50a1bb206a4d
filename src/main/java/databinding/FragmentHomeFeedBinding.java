/*
 * Binds fragment_home_feed: a FeedView list, a header ConstraintLayout with image views and a
 * TextView badge, a plain special-event View, and a CreatePostButton. inflate passes the new root
 * to bind. bind resolves nine children inside a labelled block with one-line checks. The first
 * null breaks out to a single throw naming the id left in id, and a full pass returns the binding
 * from inside the block.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.feed.presentation.common.view.FeedView;
import fr.quanevia.feed.presentation.home.view.CreatePostButton;

/** Binding of `layout/fragment_home_feed`: the feed tab's list, its header and its "write a post" button. */
public final class FragmentHomeFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedView feedList;

  /**
   * A second ConstraintLayout, separate from the private root; getRoot returns the outer one, not
   * this header.
   */
  @NonNull
  public final ConstraintLayout feedHeader;

  @NonNull
  public final ImageView feedHeaderImage;

  @NonNull
  public final ImageView feedUserProfile;

  /**
   * Typed as View, so bind checks only that a child with this id exists, not its class.
   */
  @NonNull
  public final View feedSpecialEvent;

  @NonNull
  public final ImageView feedSettings;

  @NonNull
  public final ImageView feedMessages;

  @NonNull
  public final TextView feedMessagesBadge;

  @NonNull
  public final CreatePostButton createPostButton;

  /**
   * Ten parameters whose order must match the call at the end of bind. The four ImageView
   * arguments could be swapped without a compile error.
   */
  private FragmentHomeFeedBinding(@NonNull ConstraintLayout rootView, @NonNull FeedView feedList,
      @NonNull ConstraintLayout feedHeader, @NonNull ImageView feedHeaderImage, @NonNull ImageView feedUserProfile,
      @NonNull View feedSpecialEvent, @NonNull ImageView feedSettings, @NonNull ImageView feedMessages,
      @NonNull TextView feedMessagesBadge, @NonNull CreatePostButton createPostButton) {
    this.rootView = rootView;
    this.feedList = feedList;
    this.feedHeader = feedHeader;
    this.feedHeaderImage = feedHeaderImage;
    this.feedUserProfile = feedUserProfile;
    this.feedSpecialEvent = feedSpecialEvent;
    this.feedSettings = feedSettings;
    this.feedMessages = feedMessages;
    this.feedMessagesBadge = feedMessagesBadge;
    this.createPostButton = createPostButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, so bind receives the view it
    // casts.
    View root = inflater.inflate(R.layout.fragment_home_feed, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentHomeFeedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id naming the child that was
    // missing.
    missingId: {
      id = R.id.feedList;
      FeedView feedList = ViewBindings.findChildViewById(rootView, id);
      // For example, if feedList is found but feedHeader is not, the break happens on the next
      // check with id equal to R.id.feedHeader.
      if (feedList == null) break missingId;
      id = R.id.feedHeader;
      ConstraintLayout feedHeader = ViewBindings.findChildViewById(rootView, id);
      if (feedHeader == null) break missingId;
      id = R.id.feedHeaderImage;
      ImageView feedHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (feedHeaderImage == null) break missingId;
      id = R.id.feedUserProfile;
      ImageView feedUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (feedUserProfile == null) break missingId;
      id = R.id.feedSpecialEvent;
      View feedSpecialEvent = ViewBindings.findChildViewById(rootView, id);
      if (feedSpecialEvent == null) break missingId;
      id = R.id.feedSettings;
      ImageView feedSettings = ViewBindings.findChildViewById(rootView, id);
      if (feedSettings == null) break missingId;
      id = R.id.feedMessages;
      ImageView feedMessages = ViewBindings.findChildViewById(rootView, id);
      if (feedMessages == null) break missingId;
      id = R.id.feedMessagesBadge;
      TextView feedMessagesBadge = ViewBindings.findChildViewById(rootView, id);
      if (feedMessagesBadge == null) break missingId;
      id = R.id.createPostButton;
      CreatePostButton createPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostButton == null) break missingId;
      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // after all nine children were found.
      return new FragmentHomeFeedBinding((ConstraintLayout) rootView, feedList, feedHeader, feedHeaderImage,
          feedUserProfile, feedSpecialEvent, feedSettings, feedMessages, feedMessagesBadge, createPostButton);
    }
    // Reached only through a break. The local variable may share the label's name because Java
    // keeps labels in a separate namespace. It holds the full resource name of the absent view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
