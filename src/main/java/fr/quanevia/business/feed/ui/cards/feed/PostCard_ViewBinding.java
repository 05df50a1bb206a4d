/*
 * Wires a PostCard to the views of its inflated layout. The constructor looks up each required
 * child of source, stores it in the card's fields, and attaches click listeners that forward to
 * the card's handler methods. Views that carry a handler are also kept in private fields here,
 * because unbind needs them to detach those listeners again. Construct once per source view, then
 * call unbind at most once. After unbind the card's view fields are null, and a second call
 * throws.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;
import com.like.LikeButton;

import fr.quanevia.R;
import fr.quanevia.views.RelativesOneLineLayout;

public final class PostCard_ViewBinding implements Unbinder {
  /**
   * The card whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PostCard target;

  /**
   * Each of these fields holds one clicked view so unbind can remove its listener. The listener
   * captures target, so a listener left attached keeps the card reachable from the view.
   */
  private View view2131297747;

  private View view2131297760;

  private View view2131297762;

  private View view2131297690;

  private View view2131297693;

  private View view2131297692;

  private View view2131297740;

  private View view2131297738;

  private View view2131297756;

  private View view2131297695;

  /**
   * target is final because every anonymous listener below captures it. Each lookup throws if
   * source has no child with that id, and the quoted text names the field or method in that error,
   * so a layout missing any of these views fails here rather than at first use.
   */
  public PostCard_ViewBinding(final PostCard target, View source) {
    this.target = target;

    View view;
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", ImageView.class);
    // live is stored as a plain View, so no type check is made on it.
    target.live = Utils.findRequiredView(source, R.id.live, "field 'live'");
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", TextView.class);
    target.firstnameMeta = Utils.findRequiredViewAsType(source, R.id.firstname_meta, "field 'firstnameMeta'", TextView.class);
    target.relativesLayout = Utils.findRequiredViewAsType(source, R.id.relatives_layout, "field 'relativesLayout'", RelativesOneLineLayout.class);
    target.elapsed = Utils.findRequiredViewAsType(source, R.id.elapsed, "field 'elapsed'", TextView.class);
    target.sponsored = Utils.findRequiredViewAsType(source, R.id.sponsored, "field 'sponsored'", TextView.class);
    // A view that is both a field and a click target is found once, cast with a type check,
    // remembered for unbind, and then given its listener. The local view is reused for each such
    // block.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onPictureClicked'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    view2131297747 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onPictureClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPictureClicked();
      }
    });
    // onPostClicked is reached from the text view here and also from the post and second_post
    // containers further down.
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onPostClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    view2131297760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayout' and method 'onTopicClicked'");
    target.topicLayout = Utils.castView(view, R.id.topic_layout, "field 'topicLayout'", LinearLayout.class);
    view2131297762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTopicClicked();
      }
    });
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.localLayout = Utils.findRequiredViewAsType(source, R.id.local_layout, "field 'localLayout'", LinearLayout.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // The field and the handler are both named bookmark: the field holds the ImageView, and the
    // listener calls the method.
    view = Utils.findRequiredView(source, R.id.bookmark, "field 'bookmark' and method 'bookmark'");
    target.bookmark = Utils.castView(view, R.id.bookmark, "field 'bookmark'", ImageView.class);
    view2131297690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bookmark();
      }
    });
    target.loves = Utils.findRequiredViewAsType(source, R.id.loves, "field 'loves'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.love = Utils.findRequiredViewAsType(source, R.id.love, "field 'love'", LikeButton.class);
    target.clubLayout = Utils.findRequiredViewAsType(source, R.id.club_layout, "field 'clubLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.club, "field 'club' and method 'onClubClicked'");
    target.club = Utils.castView(view, R.id.club, "field 'club'", TextView.class);
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClubClicked();
      }
    });
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", LinearLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.actionTimestamp = Utils.findRequiredViewAsType(source, R.id.action_timestamp, "field 'actionTimestamp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brand_follow, "field 'brandFollow' and method 'onFollowUser'");
    target.brandFollow = Utils.castView(view, R.id.brand_follow, "field 'brandFollow'", TextView.class);
    view2131297692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", HashtagView.class);
    // user_information, post, second_post and answer get only a listener. The card has no field
    // for them, so only the remembered view fields here reach them.
    view = Utils.findRequiredView(source, R.id.user_information, "method 'onUserInformationClicked'");
    view2131297740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserInformationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'onPostClicked'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_post, "method 'onPostClicked'");
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.answer, "method 'onAnswerClicked'");
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAnswerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostCard target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field on the card so it holds no references into the layout after unbinding.
    target.profilePicture = null;
    target.live = null;
    target.firstname = null;
    target.firstnameMeta = null;
    target.relativesLayout = null;
    target.elapsed = null;
    target.sponsored = null;
    target.picture = null;
    target.text = null;
    target.topicLayout = null;
    target.topic = null;
    target.localLayout = null;
    target.local = null;
    target.comments = null;
    target.bookmark = null;
    target.loves = null;
    target.comment = null;
    target.love = null;
    target.clubLayout = null;
    target.club = null;
    target.actionLayout = null;
    target.action = null;
    target.actionTimestamp = null;
    target.brandFollow = null;
    target.tagsView = null;

    // Detaches each listener before dropping the view, since the listeners capture the card and
    // would keep it reachable from views that outlive this binding.
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
    view2131297760.setOnClickListener(null);
    view2131297760 = null;
    view2131297762.setOnClickListener(null);
    view2131297762 = null;
    view2131297690.setOnClickListener(null);
    view2131297690 = null;
    view2131297693.setOnClickListener(null);
    view2131297693 = null;
    view2131297692.setOnClickListener(null);
    view2131297692 = null;
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
  }
}
