/*
 * Binds a post item: a ConstraintLayout root holding a header, text, media, survey, tag list,
 * action bar, separator, two frames and an included image layout. bind resolves each child by id
 * in sequence. The included image is passed to ImageBinding.bind, and that nested binding is
 * stored instead of the raw view. Any missing id ends in a NullPointerException naming it, and
 * inflate wraps inflation and optional attachment around bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import fr.quanevia.design.atoms.separator.SeparatorMedium;
import fr.quanevia.design.molecules.post.PostActionBar;
import fr.quanevia.design.molecules.post.PostHeader;
import fr.quanevia.design.molecules.post.PostMedia;
import fr.quanevia.design.molecules.post.PostSurvey;
import fr.quanevia.design.molecules.post.PostText;
import fr.quanevia.design.molecules.post.TagHorizontalListView;

public final class PostItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostActionBar postActionBar;

  @NonNull
  public final FrameLayout postFirstFrame;

  @NonNull
  public final PostHeader postHeader;

  /**
   * Same object as getRoot(); it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout postItemLayout;

  @NonNull
  public final PostMedia postMedia;

  @NonNull
  public final FrameLayout postSecondFrame;

  /**
   * A nested binding for an included layout, not a view; the included views are reached through
   * it, and its root through postImage.getRoot().
   */
  @NonNull
  public final ImageBinding postImage;

  @NonNull
  public final SeparatorMedium separator;

  @NonNull
  public final PostSurvey postSurvey;

  @NonNull
  public final TagHorizontalListView tagList;

  @NonNull
  public final PostText postText;

  private PostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostActionBar postActionBar, @NonNull FrameLayout postFirstFrame,
      @NonNull PostHeader postHeader, @NonNull ConstraintLayout postItemLayout,
      @NonNull PostMedia postMedia, @NonNull FrameLayout postSecondFrame,
      @NonNull ImageBinding postImage, @NonNull SeparatorMedium separator,
      @NonNull PostSurvey postSurvey, @NonNull TagHorizontalListView tagList,
      @NonNull PostText postText) {
    this.rootView = rootView;
    this.postActionBar = postActionBar;
    this.postFirstFrame = postFirstFrame;
    this.postHeader = postHeader;
    this.postItemLayout = postItemLayout;
    this.postMedia = postMedia;
    this.postSecondFrame = postSecondFrame;
    this.postImage = postImage;
    this.separator = separator;
    this.postSurvey = postSurvey;
    this.tagList = tagList;
    this.postText = postText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.postActionBar;
    missingId:
    {
      // If postHeader is missing, bind stops at its check and the message names postHeader;
      // postMedia and every later id are not checked.
      PostActionBar postActionBar = ViewBindings.findChildViewById(rootView, i);
      if (postActionBar == null) {
        break missingId;
      }

      i = ViewIds.postFirstFrame;
      FrameLayout postFirstFrame = ViewBindings.findChildViewById(rootView, i);
      if (postFirstFrame == null) {
        break missingId;
      }

      i = ViewIds.postHeader;
      PostHeader postHeader = ViewBindings.findChildViewById(rootView, i);
      if (postHeader == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException before postMedia and the later ids are checked, so
      // a missing one of those is never reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      i = ViewIds.postMedia;
      PostMedia postMedia = ViewBindings.findChildViewById(rootView, i);
      if (postMedia == null) {
        break missingId;
      }

      i = ViewIds.postSecondFrame;
      FrameLayout postSecondFrame = ViewBindings.findChildViewById(rootView, i);
      if (postSecondFrame == null) {
        break missingId;
      }

      i = ViewIds.postImage;
      View postImage = ViewBindings.findChildViewById(rootView, i);
      if (postImage == null) {
        break missingId;
      }
      // Nothing here catches ImageBinding.bind, so anything it throws propagates out of this bind
      // unchanged, and the lookups after it do not run.
      ImageBinding postImageBinding = ImageBinding.bind(postImage);

      i = ViewIds.separator;
      SeparatorMedium separator = ViewBindings.findChildViewById(rootView, i);
      if (separator == null) {
        break missingId;
      }

      i = ViewIds.postSurvey;
      PostSurvey postSurvey = ViewBindings.findChildViewById(rootView, i);
      if (postSurvey == null) {
        break missingId;
      }

      i = ViewIds.tagList;
      TagHorizontalListView tagList = ViewBindings.findChildViewById(rootView, i);
      if (tagList == null) {
        break missingId;
      }

      i = ViewIds.postText;
      PostText postText = ViewBindings.findChildViewById(rootView, i);
      if (postText == null) {
        break missingId;
      }

      // rootView is cast again and root is passed as postItemLayout; both refer to the same
      // object.
      return new PostItemBinding((ConstraintLayout) rootView, postActionBar, postFirstFrame,
          postHeader, root, postMedia, postSecondFrame, postImageBinding, separator, postSurvey,
          tagList, postText);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.postItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
