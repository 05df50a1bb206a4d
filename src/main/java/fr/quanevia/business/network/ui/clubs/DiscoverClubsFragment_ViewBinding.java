/*
 * Binds a discover clubs fragment's list, retry layout and loading bar to its fields, and routes
 * clicks on one more view, held only in view2131297105, to retry through a debounced listener.
 * unbind nulls the three fields, then detaches that listener; running it twice throws
 * IllegalStateException.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.views.EndlessRecyclerView;
import fr.quanevia.views.QuaneviaProgressBar;

public final class DiscoverClubsFragment_ViewBinding implements Unbinder {
  private DiscoverClubsFragment target;

  private View view2131297105;

  public DiscoverClubsFragment_ViewBinding(final DiscoverClubsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297896, "field 'recyclerView'", EndlessRecyclerView.class);
    target.retry = Utils.findRequiredViewAsType(source, 2131297110, "field 'retry'", RelativeLayout.class);
    // loading must be a QuaneviaProgressBar at this id, or the typed lookup throws.
    target.loading = Utils.findRequiredViewAsType(source, 2131296956, "field 'loading'", QuaneviaProgressBar.class);
    view = Utils.findRequiredView(source, 2131297105, "method 'retry'");
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverClubsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.retry = null;
    target.loading = null;

    // Removing the listener releases the fragment captured by the anonymous class.
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
  }
}
