/*
 * Wires a ClubActivity to its inflated layout: the constructor looks up sixteen views by id,
 * stores each one in a field of the activity, and attaches debounced click listeners that forward
 * taps on four views to the activity's handler methods. The view2131296625, view2131296679,
 * view2131296628 and view2131296629 fields keep those four clickable views so that unbind can
 * later detach their listeners. Construction must come after the layout exists. unbind must be
 * called at most once, and afterwards every view field of the activity set here is null.
 */
package fr.quanevia.business.network.ui.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.quanevia.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public final class ClubActivity_ViewBinding implements Unbinder {
  private ClubActivity target;

  /**
   * Keeps the created_by view, which is also target.createdBy, so unbind can remove its listener
   * even after that field is nulled.
   */
  private View view2131296625;

  private View view2131296679;

  private View view2131296628;

  private View view2131296629;

  /**
   * Every lookup here throws IllegalStateException if the id is absent from source or the view is
   * not of the requested class, so a layout lacking any of these views fails at bind time rather
   * than on first use.
   */
  public ClubActivity_ViewBinding(final ClubActivity target, View source) {
    this.target = target;

    View view;
    target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", CoordinatorLayout.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    // The same view feeds both a field and a click handler, so it is found once and then cast; the
    // description string names both, so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.created_by, "field 'createdBy' and method 'createdByClicked'");
    target.createdBy = Utils.castView(view, R.id.created_by, "field 'createdBy'", TextView.class);
    view2131296625 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls createdByClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createdByClicked();
      }
    });
    target.clubImage = Utils.findRequiredViewAsType(source, 2131296630, "field 'clubImage'", ImageView.class);
    target.membersCountView = Utils.findRequiredViewAsType(source, 2131296650, "field 'membersCountView'", TextView.class);
    target.postsCountView = Utils.findRequiredViewAsType(source, 2131296662, "field 'postsCountView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.metadataLayout = Utils.findRequiredViewAsType(source, R.id.metadata_layout, "field 'metadataLayout'", LinearLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.created_in, "field 'cityTextView'", TextView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", LinearLayout.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'settings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settings();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // club_brivodex is bound only for its click handler. No field on the target holds it, so only
    // view2131296628 keeps the reference.
    view = Utils.findRequiredView(source, R.id.club_brivodex, "method 'membersClicked'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.membersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.club_posts, "method 'postsClicked'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.postsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClubActivity target = this.target;
    // A second unbind finds target null and throws, because target is cleared before the fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.clubName = null;
    target.createdBy = null;
    target.clubImage = null;
    target.membersCountView = null;
    target.postsCountView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.metadataLayout = null;
    target.cityLayout = null;
    target.cityTextView = null;
    target.topicLayout = null;
    target.topic = null;
    target.settings = null;
    target.tabs = null;
    target.pager = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
