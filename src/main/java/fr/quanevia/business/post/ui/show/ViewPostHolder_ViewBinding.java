/*
 * Looks up the post row's views in the given layout, writes them into the holder's fields, and
 * wires six click targets to the holder's handlers through debouncing listeners. The click targets
 * are kept in an array so that unbind can detach each listener after clearing every field. A
 * required view that is missing or of another type makes construction throw, and calling unbind
 * twice throws.
 */
package fr.quanevia.business.post.ui.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;
import com.like.LikeButton;

import fr.quanevia.R;
import fr.quanevia.views.RelativesThreeLinesLayout;

/**
 * Binds the post row of the detail screen (post_detail_post) and its clicks: bookmark, club, menu, author, topic and
 * brand follow.
 */
public final class ViewPostHolder_ViewBinding implements Unbinder {
  private ViewPostHolder target;

  /**
   * The six views that received click listeners, indexed as in the array literal below; unbind
   * walks this array to remove the listeners.
   */
  private View[] clicked;

  @UiThread
  public ViewPostHolder_ViewBinding(final ViewPostHolder target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException, naming the field in its message, when the id is
    // absent or the view is not of the given class.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.postText = Utils.findRequiredViewAsType(source, R.id.postText, "field 'postText'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.loves = Utils.findRequiredViewAsType(source, R.id.loves, "field 'loves'", TextView.class);
    target.bookmarkText = Utils.findRequiredViewAsType(source, R.id.bookmarkText, "field 'bookmarkText'", TextView.class);
    target.bookmarkIcn = Utils.findRequiredViewAsType(source, R.id.bookmarkIcn, "field 'bookmarkIcn'", ImageView.class);
    target.relativesLayout = Utils.findRequiredViewAsType(source, R.id.relativesLayout, "field 'relativesLayout'", RelativesThreeLinesLayout.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tagsView, "field 'tagsView'", HashtagView.class);
    target.game = Utils.findRequiredViewAsType(source, R.id.game, "field 'game'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsedTime, "field 'elapsedTime'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LikeButton.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", LinearLayout.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.localLayout = Utils.findRequiredViewAsType(source, R.id.localLayout, "field 'localLayout'", LinearLayout.class);
    target.brandFollow = Utils.findRequiredViewAsType(source, R.id.brandFollow, "field 'brandFollow'", TextView.class);
    target.club = Utils.findRequiredViewAsType(source, R.id.club, "field 'club'", TextView.class);
    target.clubLayout = Utils.findRequiredViewAsType(source, R.id.clubLayout, "field 'clubLayout'", LinearLayout.class);
    // Some click targets (clubLayout, more, topicLayout, brandFollow) are the same ids already
    // stored in fields, so the same views are looked up again here for their handlers.
    clicked = new View[] {
        Utils.findRequiredView(source, R.id.bookmark, "method 'bookmark'"),
        Utils.findRequiredView(source, R.id.clubLayout, "method 'onClubClicked'"),
        Utils.findRequiredView(source, R.id.more, "method 'onMoreClicked'"),
        Utils.findRequiredView(source, R.id.onUserInformationClicked, "method 'onUserInformationClicked'"),
        Utils.findRequiredView(source, R.id.topicLayout, "method 'onTopicClicked'"),
        Utils.findRequiredView(source, R.id.brandFollow, "method 'onFollowUser'")
    };
    // Index 0 is the bookmark view, and each index must match the array literal or a tap would
    // call the wrong handler. Butterknife's DebouncingOnClickListener ignores further clicks, on
    // any view using it, until the main thread runs the re-enable step it posts after a click.
    clicked[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bookmark();
      }
    });
    clicked[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClubClicked();
      }
    });
    clicked[2].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only the menu handler is given the tapped view; the other handlers take no arguments.
        target.onMoreClicked(clickedView);
      }
    });
    clicked[3].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The view with id onUserInformationClicked is looked up only for this click; the holder
        // has no field for it.
        target.onUserInformationClicked();
      }
    });
    clicked[4].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTopicClicked();
      }
    });
    clicked[5].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewPostHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.profilePicture = null;
    target.firstName = null;
    target.postText = null;
    target.more = null;
    target.comments = null;
    target.loves = null;
    target.bookmarkText = null;
    target.bookmarkIcn = null;
    target.relativesLayout = null;
    target.tagsView = null;
    target.game = null;
    target.elapsedTime = null;
    target.like = null;
    target.topic = null;
    target.topicLayout = null;
    target.local = null;
    target.localLayout = null;
    target.brandFollow = null;
    target.club = null;
    target.clubLayout = null;

    // Detaches every listener so the views no longer hold the anonymous classes that reference the
    // holder; the array is then dropped as well.
    for (View view : clicked) view.setOnClickListener(null);
    clicked = null;
  }
}
