/*
 * Gives a ProfileFollowingLayout its count text, retry container, EndlessRecyclerView, more text
 * and title text, and routes taps on the fetch view to fetch and on the onMoreClicked view to
 * onMoreClicked. Field names and ids match those of the followers layout, including the
 * followersView list. unbind clears all five fields, then both listeners, and throws on a second
 * call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds the views of ProfileFollowingLayout and wires its clicks.
 */
public final class ProfileFollowingLayout_ViewBinding implements Unbinder {
  private ProfileFollowingLayout target;

  /**
   * Kept so unbind can reach the fetch view and remove its listener, which captures the layout.
   */
  private View view7f09038a;

  /**
   * Kept for the onMoreClicked view's listener, released in unbind together with the fetch one.
   */
  private View view7f0903b2;

  @UiThread
  public ProfileFollowingLayout_ViewBinding(final ProfileFollowingLayout target, View source) {
    this.target = target;

    View view;
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, R.id.retryLayout, "field 'retryLayout'", LinearLayout.class);
    // The list is bound from the followersView id into a field of the same name, so this layout's
    // XML must use that id for its list.
    target.followersView = Utils.findRequiredViewAsType(source, R.id.followersView, "field 'followersView'", EndlessRecyclerView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fetch, "method 'fetch'");
    view7f09038a = view;
    // Debounced: a fetch tap that lands before the gate's posted re-enable step has run is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fetch();
      }
    });
    view = Utils.findRequiredView(source, R.id.onMoreClicked, "method 'onMoreClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProfileFollowingLayout target = this.target;
    // Throws on a repeated unbind, since the line below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.retryLayout = null;
    target.followersView = null;
    target.moreView = null;
    target.titleView = null;

    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    // Both click views are released, in the same order they were wired.
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
  }
}
