/*
 * Binds a my clubs fragment's refresh layout, clubs list and retry layout to its fields, and sends
 * clicks on one more view to retry through a debounced listener. view2131297148 keeps that
 * clickable view so unbind can detach its listener once the three fields are nulled. A second
 * unbind throws IllegalStateException.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public final class MyClubsFragment_ViewBinding implements Unbinder {
  private MyClubsFragment target;

  private View view2131297148;

  public MyClubsFragment_ViewBinding(final MyClubsFragment target, View source) {
    this.target = target;

    View view;
    target.clubsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'clubsRefreshLayout'", SwipeRefreshLayout.class);
    target.clubs = Utils.findRequiredViewAsType(source, R.id.clubs, "field 'clubs'", EndlessRecyclerView.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, 2131297149, "field 'retryLayout'", RelativeLayout.class);
    // The click view's id differs from retryLayout's, so the handler is attached to a separate
    // view, not to retryLayout itself.
    view = Utils.findRequiredView(source, 2131297148, "method 'retry'");
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    MyClubsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubsRefreshLayout = null;
    target.clubs = null;
    target.retryLayout = null;

    // Detaching the listener drops the captured fragment reference.
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
  }
}
