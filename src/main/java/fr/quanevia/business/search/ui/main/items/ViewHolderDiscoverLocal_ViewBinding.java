/*
 * Fills the recyclerView field of ViewHolderDiscoverLocal and sends taps on the open-map view to
 * its onOpenMapClicked method. unbind reverses both steps: it nulls the field and detaches the
 * listener, and it throws if called again.
 */
package fr.quanevia.business.search.ui.main.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ViewHolderDiscoverLocal and wires its clicks.
 */
public final class ViewHolderDiscoverLocal_ViewBinding implements Unbinder {
  private ViewHolderDiscoverLocal target;

  private View view7f0903b4;

  @UiThread
  public ViewHolderDiscoverLocal_ViewBinding(final ViewHolderDiscoverLocal target, View source) {
    this.target = target;

    View view;
    // This throws when the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.onOpenMapClicked, "method 'onOpenMapClicked'");
    // The view is kept only so that unbind can remove its listener.
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenMapClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewHolderDiscoverLocal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
  }
}
