/*
 * Stores an InviteEventNearFragment's progress bar and list, both found by id in its root view, on
 * the fragment. unbind clears both and refuses a second call.
 */
package fr.quanevia.business.events.ui.invite;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds the views of InviteEventNearFragment.
 */
public final class InviteEventNearFragment_ViewBinding implements Unbinder {
  private InviteEventNearFragment target;

  @UiThread
  public InviteEventNearFragment_ViewBinding(InviteEventNearFragment target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view's class does not match, so after
    // binding the fragment never holds a null here.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.prospects = Utils.findRequiredViewAsType(source, R.id.prospects, "field 'prospects'", EndlessRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteEventNearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.prospects = null;
  }
}
