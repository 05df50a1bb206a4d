/*
 * Connects a FeedView to its layout: the constructor finds the swipe container, list and
 * no-connection panel by id, failing if any is absent or of the wrong type, and sends debounced
 * retry button clicks to retry(). unbind clears those references and the click listener, and may
 * run only once.
 */
package fr.quanevia.business.feed.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public class FeedView_ViewBinding implements Unbinder {
  private FeedView target;

  /**
   * Kept so unbind can remove the retry click listener.
   */
  private View view7f0a0217;

  public FeedView_ViewBinding(final FeedView target, View source) {
    this.target = target;

    View view;
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", EndlessRecyclerView.class);
    target.noConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'noConnection'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.retry, "method 'retry'");
    view7f0a0217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    FeedView target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.feed = null;
    target.noConnection = null;

    view7f0a0217.setOnClickListener(null);
    view7f0a0217 = null;
  }
}
