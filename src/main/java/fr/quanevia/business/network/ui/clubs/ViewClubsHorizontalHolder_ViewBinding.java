/*
 * Connects a ViewClubsHorizontalHolder to the RecyclerView in its item layout. The constructor
 * looks the view up in the holder's root and stores it in the holder's field. unbind later drops
 * that field, and it may run only once.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ViewClubsHorizontalHolder.
 */
public final class ViewClubsHorizontalHolder_ViewBinding implements Unbinder {
  private ViewClubsHorizontalHolder target;

  @UiThread
  public ViewClubsHorizontalHolder_ViewBinding(ViewClubsHorizontalHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the root has no such id or the view
    // is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewClubsHorizontalHolder target = this.target;
    // Clearing target before the fields means a second unbind throws instead of releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
