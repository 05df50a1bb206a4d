/*
 * Binds the demands fragment's swipe container and endless list from a root view, and clears both
 * again on unbind.
 */
package fr.quanevia.business.notifications.ui.demands;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public final class DemandsFragment_ViewBinding implements Unbinder {
    private DemandsFragment target;

    public DemandsFragment_ViewBinding(DemandsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.demands = Utils.findRequiredViewAsType(source, R.id.demands, "field 'demands'", EndlessRecyclerView.class);
    }

    @Override
    public void unbind() {
        DemandsFragment target = this.target;
        // Because target is cleared below, a second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.demands = null;
    }
}
