/*
 * Finds the single titleView text in the given view and stores it on the tab; unbind clears it.
 * The lookup throws when the id is absent or is not a TextView, and unbind throws if it has
 * already run.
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
 * Binds the views of BookmarkTabLayout.
 */
public final class BookmarkTabLayout_ViewBinding implements Unbinder {
  private BookmarkTabLayout target;

  @UiThread
  public BookmarkTabLayout_ViewBinding(BookmarkTabLayout target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookmarkTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
