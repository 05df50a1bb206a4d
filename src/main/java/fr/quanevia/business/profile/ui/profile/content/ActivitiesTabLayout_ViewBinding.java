/*
 * Finds the tab's titleView text and icnView image in the given view and stores them in the tab's
 * fields; unbind nulls both. A missing id or a view of another class makes the constructor throw,
 * and a second unbind throws because the target is already cleared.
 */
package fr.quanevia.business.profile.ui.profile.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ActivitiesTabLayout.
 */
public final class ActivitiesTabLayout_ViewBinding implements Unbinder {
  private ActivitiesTabLayout target;

  @UiThread
  public ActivitiesTabLayout_ViewBinding(ActivitiesTabLayout target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.icnView = Utils.findRequiredViewAsType(source, R.id.icnView, "field 'icnView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivitiesTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.icnView = null;
  }
}
