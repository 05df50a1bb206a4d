/*
 * Looks up the label and count text views of a TabLayoutTab inside the given root view and stores
 * them on the tab. unbind sets both fields back to null and may run only once per binding.
 */
package fr.quanevia.business.profile.ui.profile.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of TabLayoutTab.
 */
public final class TabLayoutTab_ViewBinding implements Unbinder {
  private TabLayoutTab target;

  @UiThread
  public TabLayoutTab_ViewBinding(TabLayoutTab target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabLayoutTab target = this.target;
    // The first unbind nulls target before clearing the views, so a second call lands here and
    // throws rather than touching the tab again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.count = null;
  }
}
