/*
 * Looks up the toolbar, view pager and tab layout of an InviteEventActivity in its root view and
 * stores them on the activity. unbind sets the three back to null. No click is wired here.
 */
package fr.quanevia.business.events.ui.invite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import fr.quanevia.R;

/**
 * Binds the views of InviteEventActivity.
 */
public final class InviteEventActivity_ViewBinding implements Unbinder {
  private InviteEventActivity target;

  @UiThread
  public InviteEventActivity_ViewBinding(InviteEventActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteEventActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pager = null;
    target.tabs = null;
  }
}
