/*
 * Connects a NotificationCenterFragment to its inflated layout. The constructor finds the tab
 * layout and the view pager under source and writes them into the fragment's fields, and unbind()
 * sets both fields back to null. No click handlers are attached, so unbind() only has references
 * to drop.
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import fr.quanevia.R;

public final class NotificationCenterFragment_ViewBinding implements Unbinder {
  private NotificationCenterFragment target;

  public NotificationCenterFragment_ViewBinding(NotificationCenterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NotificationCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
