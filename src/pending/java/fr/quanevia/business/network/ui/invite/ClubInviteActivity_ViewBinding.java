/*
 * Binds the club invite screen's toolbar, prospects list and add button into ClubInviteActivity. A
 * debounced click on the add button calls add(). unbind nulls the three fields and then removes
 * that click listener; calling it twice throws IllegalStateException.
 */
package fr.quanevia.business.network.ui.invite;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.quanevia.views.EndlessRecyclerView;

public final class ClubInviteActivity_ViewBinding implements Unbinder {
  private ClubInviteActivity target;

  private View addClickView;

  public ClubInviteActivity_ViewBinding(final ClubInviteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, 2131298157, "field 'toolbar'", Toolbar.class);
    target.prospects = Utils.findRequiredViewAsType(source, 2131296634, "field 'prospects'", EndlessRecyclerView.class);
    View view;
    // The add button is found as a plain View to attach the listener, then cast to
    // FloatingActionButton for the field; a missing or differently typed view fails here.
    view = Utils.findRequiredView(source, 2131296632, "field 'add' and method 'add'");
    target.add = Utils.castView(view, 2131296632, "field 'add'", FloatingActionButton.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    ClubInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.prospects = null;
    target.add = null;

    // addClickView is set during construction, and the target check above keeps a second unbind
    // from reaching this line.
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
