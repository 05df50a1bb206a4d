/*
 * Binds a clubs feed fragment to its view: the list, the retry layout and the swipe container go
 * into fragment fields, while two further views get debounced click listeners that call retry and
 * backToTop. Those two views are kept only in view2131297105 and view2131297104, so unbind can
 * detach their listeners after clearing the fragment's fields. A second unbind throws
 * IllegalStateException.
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

public final class ClubsFeedFragment_ViewBinding implements Unbinder {
  private ClubsFeedFragment target;

  private View view2131297105;

  private View view2131297104;

  public ClubsFeedFragment_ViewBinding(final ClubsFeedFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296688, "field 'recyclerView'", EndlessRecyclerView.class);
    target.retry = Utils.findRequiredViewAsType(source, 2131297110, "field 'retry'", RelativeLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // This clickable view is looked up by a different id from the retry field above, so the field
    // and the retry method refer to separate views.
    view = Utils.findRequiredView(source, 2131297105, "method 'retry'");
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_top, "method 'backToTop'");
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backToTop();
      }
    });
  }

  @Override
  public void unbind() {
    ClubsFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.retry = null;
    target.swipeContainer = null;

    // Detaching the listeners drops the fragment reference that the anonymous classes captured.
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
  }
}
