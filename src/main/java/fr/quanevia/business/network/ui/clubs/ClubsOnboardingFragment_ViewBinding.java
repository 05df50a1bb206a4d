/*
 * Binds a clubs onboarding fragment: its list, retry layout, done text and loading bar become
 * fragment fields, and one more view gets a debounced listener that calls retry. That view lives
 * only in view2131297105, which unbind uses to detach the listener after nulling the four fields.
 * Any missing or mistyped view throws IllegalStateException at construction, and a second unbind
 * throws too.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;
import fr.quanevia.views.QuaneviaProgressBar;

public final class ClubsOnboardingFragment_ViewBinding implements Unbinder {
  private ClubsOnboardingFragment target;

  private View view2131297105;

  public ClubsOnboardingFragment_ViewBinding(final ClubsOnboardingFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297896, "field 'recyclerView'", EndlessRecyclerView.class);
    target.retry = Utils.findRequiredViewAsType(source, 2131297110, "field 'retry'", RelativeLayout.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", TextView.class);
    // loading is declared as QuaneviaProgressBar, so a plain ProgressBar at this id would fail the
    // type check.
    target.loading = Utils.findRequiredViewAsType(source, 2131296956, "field 'loading'", QuaneviaProgressBar.class);
    // The retry handler sits on a different id from the retry field, so these are two separate
    // views.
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
    ClubsOnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.retry = null;
    target.done = null;
    target.loading = null;

    // Clearing the listener releases the captured fragment.
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
  }
}
