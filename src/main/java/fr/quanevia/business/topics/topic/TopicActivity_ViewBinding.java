/*
 * Binds a TopicActivity's toolbar, title, subtopic tags, tabs, pager and bookmark icon to its
 * fields, and each lookup fails if the view is missing or has the wrong type. The bookmark view
 * also gets a click listener that calls onBookmarkClicked. unbind clears every field, detaches
 * that listener and may be called only once.
 */
package fr.quanevia.business.topics.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;

public final class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  /**
   * Kept so that unbind can remove the listener from the bookmark view once the fields are
   * cleared.
   */
  private View bookmarkClickTarget;

  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'title'", TextView.class);
    target.subTopics = Utils.findRequiredViewAsType(source, R.id.topic_subtopics, "field 'subTopics'", HashtagView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    View view;
    // The view is looked up once and used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.topic_bookmark, "field 'bookmark' and method 'onBookmarkClicked'");
    target.bookmark = Utils.castView(view, R.id.topic_bookmark, "field 'bookmark'", ImageView.class);
    bookmarkClickTarget = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so fast repeated
    // taps trigger onBookmarkClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBookmarkClicked();
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.subTopics = null;
    target.tabs = null;
    target.bookmark = null;
    target.pager = null;

    // Removing the listener releases its captured reference to the activity.
    bookmarkClickTarget.setOnClickListener(null);
    bookmarkClickTarget = null;
  }
}
