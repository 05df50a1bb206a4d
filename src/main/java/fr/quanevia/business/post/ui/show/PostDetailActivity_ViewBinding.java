/*
 * Stores the post detail screen's twenty-six views on the activity, then puts click listeners on
 * four of them: the pending live chat's call-to-action text, the attached picture's remove button,
 * back and retry. Unlike the other bindings here, the click views are not looked up again but
 * taken from fields just bound, so the field lookups must come first. The four views are also kept
 * in fields of the binding, because unbind nulls the activity's fields before it detaches the
 * listeners. Any missing id or wrong view type makes the constructor fail at once.
 */
package fr.quanevia.business.post.ui.show;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eralp.circleprogressview.CircleProgressView;
import com.google.android.material.appbar.AppBarLayout;

import fr.quanevia.R;
import fr.quanevia.business.keyboard.ui.keyboard.KeyboardView;
import fr.quanevia.views.EndlessRecyclerView;
import fr.quanevia.views.LiveChatDetailsParticipantsPictureView;

/**
 * Binds PostDetailActivity's views (activity_display_post) and its four clicks: the subscription button of a pending
 * live chat, the attached picture's remove button, back and retry.
 */
public final class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  /**
   * Same view as lcPendingSubscriptionCta, kept so its listener can be detached after that field
   * is cleared.
   */
  private View clickSubscription;

  /**
   * Same view as removePicture, kept for the same reason.
   */
  private View clickRemovePicture;

  private View clickBack;

  /**
   * Same view as retry; these four fields hold the only views that get listeners here.
   */
  private View clickRetry;

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    // Ids here are snake_case and field names camelCase, so renaming either side needs care: the
    // id appbar binds the field appBar.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.endlessRecyclerView = Utils.findRequiredViewAsType(source, R.id.endless_recycler_view, "field 'endlessRecyclerView'", EndlessRecyclerView.class);
    // The comment keyboard is the app's KeyboardView, so the layout must declare that class at
    // this id.
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyboardView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", RelativeLayout.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", FrameLayout.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture_view, "field 'pictureView'", ImageView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.picture_layout, "field 'pictureLayout'", RelativeLayout.class);
    // progress is a CircleProgressView from a third-party library, not a platform progress bar.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressView.class);
    target.removePicture = Utils.findRequiredViewAsType(source, R.id.remove_picture, "field 'removePicture'", ImageView.class);
    // The lc fields make up the live chat part of the screen: a live block and a pending block
    // with its date, details, participants and subscription text.
    target.lcLive = Utils.findRequiredViewAsType(source, R.id.lc_live, "field 'lcLive'", LinearLayout.class);
    target.lcPending = Utils.findRequiredViewAsType(source, R.id.lc_pending, "field 'lcPending'", RelativeLayout.class);
    target.lcContent = Utils.findRequiredViewAsType(source, R.id.lc_content, "field 'lcContent'", LinearLayout.class);
    target.lcBackground = Utils.findRequiredViewAsType(source, R.id.lc_background, "field 'lcBackground'", ImageView.class);
    target.lcBrand = Utils.findRequiredViewAsType(source, R.id.lc_brand, "field 'lcBrand'", ImageView.class);
    target.lcTitle = Utils.findRequiredViewAsType(source, R.id.lc_title, "field 'lcTitle'", TextView.class);
    target.lcUserInfo = Utils.findRequiredViewAsType(source, R.id.lc_user_info, "field 'lcUserInfo'", TextView.class);
    target.lcPendingDate = Utils.findRequiredViewAsType(source, R.id.lc_pending_date, "field 'lcPendingDate'", TextView.class);
    target.lcPendingDetails = Utils.findRequiredViewAsType(source, R.id.lc_pending_details, "field 'lcPendingDetails'", TextView.class);
    target.lcPendingParticipantsTitle = Utils.findRequiredViewAsType(source, R.id.lc_pending_participants_title, "field 'lcPendingParticipantsTitle'", TextView.class);
    target.lcPendingSubscriptionCta = Utils.findRequiredViewAsType(source, R.id.lc_pending_subscription_cta, "field 'lcPendingSubscriptionCta'", TextView.class);
    target.lcToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lc_toolbar_title, "field 'lcToolbarTitle'", TextView.class);
    target.lcPendingParticipantsPicture = Utils.findRequiredViewAsType(source, R.id.lc_pending_participants_picture, "field 'lcPendingParticipantsPicture'", LiveChatDetailsParticipantsPictureView.class);
    // The activity's field is spelled lcPendingParticipantsLayouyt, and the binding must use it
    // exactly as written.
    target.lcPendingParticipantsLayouyt = Utils.findRequiredViewAsType(source, R.id.lc_pending_participants_layout, "field 'lcPendingParticipantsLayouyt'", LinearLayout.class);
    // Reuses the field just bound; moved above the lookups, it would be null and the next line
    // would throw.
    clickSubscription = target.lcPendingSubscriptionCta;
    clickSubscription.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshLiveChat();
      }
    });
    clickRemovePicture = target.removePicture;
    // The remove button calls onRemovePictureClicked, while the picture view itself gets no
    // listener here.
    clickRemovePicture.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemovePictureClicked();
      }
    });
    clickBack = target.back;
    clickBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The back image calls backPressed on the activity itself.
        target.backPressed();
      }
    });
    // The whole retry layout takes the tap, not a single child inside it.
    clickRetry = target.retry;
    clickRetry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws before touching anything.
    this.target = null;

    // Nulling every field leaves the activity without view references after unbinding.
    target.main = null;
    target.appBar = null;
    target.back = null;
    target.swipeRefreshLayout = null;
    target.endlessRecyclerView = null;
    target.keyboard = null;
    target.retry = null;
    target.tagView = null;
    target.pictureView = null;
    target.pictureLayout = null;
    target.progress = null;
    target.removePicture = null;
    target.lcLive = null;
    target.lcPending = null;
    target.lcContent = null;
    target.lcBackground = null;
    target.lcBrand = null;
    target.lcTitle = null;
    target.lcUserInfo = null;
    target.lcPendingDate = null;
    target.lcPendingDetails = null;
    target.lcPendingParticipantsTitle = null;
    target.lcPendingSubscriptionCta = null;
    target.lcToolbarTitle = null;
    target.lcPendingParticipantsPicture = null;
    target.lcPendingParticipantsLayouyt = null;

    // Listeners go through the kept views, because target.lcPendingSubscriptionCta and the other
    // fields are null by now.
    clickSubscription.setOnClickListener(null);
    clickSubscription = null;
    clickRemovePicture.setOnClickListener(null);
    clickRemovePicture = null;
    clickBack.setOnClickListener(null);
    clickBack = null;
    clickRetry.setOnClickListener(null);
    clickRetry = null;
  }
}
