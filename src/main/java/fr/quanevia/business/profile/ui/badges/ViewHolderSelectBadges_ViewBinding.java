/*
 * Stores the row's title text and badgesView tag view from the given item layout in the holder's
 * fields, and unbind sets both back to null. The lookups throw when an id is absent or of another
 * class, and a repeated unbind throws because the target is already cleared.
 */
package fr.quanevia.business.profile.ui.badges;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;

/**
 * Binds the views of ViewHolderSelectBadges.
 */
public final class ViewHolderSelectBadges_ViewBinding implements Unbinder {
  private ViewHolderSelectBadges target;

  @UiThread
  public ViewHolderSelectBadges_ViewBinding(ViewHolderSelectBadges target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.badgesView = Utils.findRequiredViewAsType(source, R.id.badgesView, "field 'badgesView'", HashtagView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewHolderSelectBadges target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.badgesView = null;
  }
}
