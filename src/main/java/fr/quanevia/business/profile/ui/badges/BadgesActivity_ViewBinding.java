/*
 * Looks up the badges screen's toolbar and title in the given layout and stores them in the
 * activity's fields; unbind clears both and throws if called a second time. A missing view, or one
 * of another type, makes the constructor throw.
 */
package fr.quanevia.business.profile.ui.badges;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of BadgesActivity.
 */
public final class BadgesActivity_ViewBinding implements Unbinder {
  private BadgesActivity target;

  @UiThread
  public BadgesActivity_ViewBinding(BadgesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BadgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
