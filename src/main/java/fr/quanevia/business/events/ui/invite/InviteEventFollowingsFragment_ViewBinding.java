/*
 * Binds an InviteEventFollowingsFragment's list, progress bar and floating action button, and
 * sends taps on that button to the fragment's add method. The same view serves as both a field and
 * a click source, so it is looked up once and then cast. unbind nulls the three fields and removes
 * the listener.
 */
package fr.quanevia.business.events.ui.invite;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds the views of InviteEventFollowingsFragment and wires its clicks.
 */
public final class InviteEventFollowingsFragment_ViewBinding implements Unbinder {
  private InviteEventFollowingsFragment target;

  private View view7f090178;

  @UiThread
  public InviteEventFollowingsFragment_ViewBinding(final InviteEventFollowingsFragment target, View source) {
    this.target = target;

    View view;
    target.prospects = Utils.findRequiredViewAsType(source, R.id.prospects, "field 'prospects'", EndlessRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // Looked up untyped first so the listener can sit on the same View. castView then checks that
    // it is a FloatingActionButton and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", FloatingActionButton.class);
    view7f090178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteEventFollowingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prospects = null;
    target.loading = null;
    target.add = null;

    view7f090178.setOnClickListener(null);
    view7f090178 = null;
  }
}
