/*
 * Binds a ProfileFollowersLayout's title, count and more texts, its EndlessRecyclerView of
 * followers and its retry container, and wires two taps: the fetch view calls fetch and the
 * onMoreClicked view calls onMoreClicked. Both listeners capture the layout. unbind clears the
 * five fields first, then detaches both listeners, and throws if it runs twice.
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
 * Binds the views of ProfileFollowersLayout and wires its clicks.
 */
public final class ProfileFollowersLayout_ViewBinding implements Unbinder {
  private ProfileFollowersLayout target;

  /**
   * Holds the fetch view for unbind, one of two click views that each keep their own field.
   */
  private View view7f09038a;

  /**
   * Holds the onMoreClicked view, which is looked up separately from moreView and so may be a
   * different view.
   */
  private View view7f0903b2;

  @UiThread
  public ProfileFollowersLayout_ViewBinding(final ProfileFollowersLayout target, View source) {
    this.target = target;

    // Reused for both click lookups; only the view7f fields keep the views after the constructor
    // returns.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", TextView.class);
    // Must be an EndlessRecyclerView, not a plain RecyclerView, or the type check throws.
    target.followersView = Utils.findRequiredViewAsType(source, R.id.followersView, "field 'followersView'", EndlessRecyclerView.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, R.id.retryLayout, "field 'retryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fetch, "method 'fetch'");
    view7f09038a = view;
    // Both listeners pass through the same debounce gate, so tapping fetch and then more within
    // one frame delivers only fetch.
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
    ProfileFollowersLayout target = this.target;
    // A repeated unbind throws here, as target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.countView = null;
    target.moreView = null;
    target.followersView = null;
    target.retryLayout = null;

    // Each listener is detached before its view reference is dropped, since afterwards nothing
    // here could reach it.
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
  }
}
