/*
 * Finds the post editor's twenty-two views by id and stores them on the activity, then hooks
 * thirteen click targets to its methods; unbind reverses both. Several views are both a field and
 * a click target, such as removePicture, topicLayout, targetLayout, the three audience choices,
 * sendLayout and profile: they are looked up twice and resolve to the same view. The click views
 * sit in one array, and each view's position fixes which method its listener calls. The
 * constructor fails at once if any id is missing or holds another view type.
 */
package fr.quanevia.business.post.ui.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EditTextHashTagWatcher;

/**
 * Binds the older post editor's views (create_post_activity) and its clicks: picture, hashtag, topic, audience and
 * its three choices, input, send, avatar, more actions and close.
 */
public final class CreatePostActivity_ViewBinding implements Unbinder {
  private CreatePostActivity target;

  /**
   * Every view that received a click listener, in the order the constructor fills it; unbind walks
   * it to detach them.
   */
  private View[] clicked;

  @UiThread
  public CreatePostActivity_ViewBinding(final CreatePostActivity target, View source) {
    this.target = target;
    target.fullActionLayout = Utils.findRequiredViewAsType(source, R.id.fullActionLayout, "field 'fullActionLayout'", LinearLayout.class);
    target.keyboardActionLayout = Utils.findRequiredViewAsType(source, R.id.keyboardActionLayout, "field 'keyboardActionLayout'", LinearLayout.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", RelativeLayout.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.removePicture = Utils.findRequiredViewAsType(source, R.id.removePicture, "field 'removePicture'", ImageView.class);
    // The tag field is the app's own EditTextHashTagWatcher, so the layout must declare that class
    // at this id.
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", EditTextHashTagWatcher.class);
    // The message field's id, create_post_message, differs from its field name, unlike the other
    // lookups.
    target.message = Utils.findRequiredViewAsType(source, R.id.create_post_message, "field 'message'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.sendLayout, "field 'sendLayout'", RelativeLayout.class);
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.sendProgress, "field 'sendProgress'", ProgressBar.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", TableLayout.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topicTextView, "field 'topicTextView'", TextView.class);
    target.targetLayout = Utils.findRequiredViewAsType(source, R.id.targetLayout, "field 'targetLayout'", LinearLayout.class);
    target.targetIcn = Utils.findRequiredViewAsType(source, R.id.targetIcn, "field 'targetIcn'", ImageView.class);
    target.targetText = Utils.findRequiredViewAsType(source, R.id.targetText, "field 'targetText'", TextView.class);
    target.selectTargetLayout = Utils.findRequiredViewAsType(source, R.id.selectTargetLayout, "field 'selectTargetLayout'", FrameLayout.class);
    target.selectCommunity = Utils.findRequiredViewAsType(source, R.id.selectCommunity, "field 'selectCommunity'", ImageView.class);
    target.selectFollowers = Utils.findRequiredViewAsType(source, R.id.selectFollowers, "field 'selectFollowers'", ImageView.class);
    target.selectAroundMe = Utils.findRequiredViewAsType(source, R.id.selectAroundMe, "field 'selectAroundMe'", ImageView.class);
    // Indexes 0 to 12 below must match this order: inserting an entry in the middle shifts every
    // later listener onto the wrong view.
    clicked = new View[] {
        Utils.findRequiredView(source, R.id.onAddPicture, "method 'onAddPicture'"),
        Utils.findRequiredView(source, R.id.removePicture, "method 'onRemovePicture'"),
        Utils.findRequiredView(source, R.id.onHashTag, "method 'onHashTag'"),
        Utils.findRequiredView(source, R.id.topicLayout, "method 'onTopicsClicked'"),
        Utils.findRequiredView(source, R.id.targetLayout, "method 'onTargetClicked'"),
        Utils.findRequiredView(source, R.id.selectCommunity, "method 'onCommunityClicked'"),
        Utils.findRequiredView(source, R.id.selectFollowers, "method 'onFollowClicked'"),
        Utils.findRequiredView(source, R.id.selectAroundMe, "method 'onAroundMeClicked'"),
        Utils.findRequiredView(source, R.id.onInputClicked, "method 'onInputClicked'"),
        Utils.findRequiredView(source, R.id.sendLayout, "method 'onSend'"),
        Utils.findRequiredView(source, R.id.profile, "method 'profile'"),
        Utils.findRequiredView(source, R.id.onMoreActions, "method 'onMoreActions'"),
        Utils.findRequiredView(source, R.id.close, "method 'close'")
    };
    // Each listener is a DebouncingOnClickListener, which drops a tap arriving before the previous
    // one has been handled, so a quick double tap calls the method once.
    clicked[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddPicture();
      }
    });
    // Index 1 reuses the removePicture view, so while that view is hidden this click cannot
    // happen.
    clicked[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemovePicture();
      }
    });
    clicked[2].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHashTag();
      }
    });
    // The whole topic table takes the tap, not just its text view.
    clicked[3].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTopicsClicked();
      }
    });
    // Tapping the audience row calls onTargetClicked; the three choices below each have their own
    // handler, at indexes 5 to 7.
    clicked[4].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTargetClicked();
      }
    });
    // The community, followers and around-me choices each call a separate method rather than one
    // handler with an argument.
    clicked[5].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommunityClicked();
      }
    });
    clicked[6].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowClicked();
      }
    });
    clicked[7].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAroundMeClicked();
      }
    });
    // onInputClicked sits on a view of its own, separate from the message field.
    clicked[8].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInputClicked();
      }
    });
    // The send handler is on sendLayout, not on the send text view bound above.
    clicked[9].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSend();
      }
    });
    // The profile image is both a field and the target of the profile method.
    clicked[10].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.profile();
      }
    });
    // onMoreActions, like onAddPicture, onHashTag and onInputClicked, is wired to a view that has
    // no field on the activity.
    clicked[11].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreActions();
      }
    });
    // close is found only as a click view; the activity gets no field for it.
    clicked[12].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CreatePostActivity target = this.target;
    // Clearing twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the activity holds no views, and reading a field afterwards gives
    // null.
    target.fullActionLayout = null;
    target.keyboardActionLayout = null;
    target.pictureLayout = null;
    target.picture = null;
    target.removePicture = null;
    target.tags = null;
    target.message = null;
    target.send = null;
    target.sendLayout = null;
    target.sendProgress = null;
    target.profile = null;
    target.name = null;
    target.rootLayout = null;
    target.topicLayout = null;
    target.topicTextView = null;
    target.targetLayout = null;
    target.targetIcn = null;
    target.targetText = null;
    target.selectTargetLayout = null;
    target.selectCommunity = null;
    target.selectFollowers = null;
    target.selectAroundMe = null;

    // Detaches all thirteen listeners, including those on views that are also fields, then drops
    // the array.
    for (View view : clicked) view.setOnClickListener(null);
    clicked = null;
  }
}
