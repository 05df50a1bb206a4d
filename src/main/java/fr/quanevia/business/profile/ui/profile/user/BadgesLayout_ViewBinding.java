/*
 * Assigns to a BadgesLayout its edit and empty LinearLayouts and two HashtagView widgets, one for
 * display and one for editing. A tap on the onEditClicked view calls the layout's onEditClicked.
 * unbind releases all four views and the listener, in that order, and refuses a second call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;

/**
 * Binds the views of BadgesLayout and wires its clicks.
 */
public final class BadgesLayout_ViewBinding implements Unbinder {
  private BadgesLayout target;

  /**
   * Saved so unbind can detach the click listener, which would otherwise keep the BadgesLayout
   * reachable from the view.
   */
  private View view7f0903aa;

  @UiThread
  public BadgesLayout_ViewBinding(final BadgesLayout target, View source) {
    this.target = target;

    View view;
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    // HashtagView comes from an external library, and the class check here fails if the layout
    // declares a different widget under this id.
    target.badgesView = Utils.findRequiredViewAsType(source, R.id.badgesView, "field 'badgesView'", HashtagView.class);
    target.editBadgesView = Utils.findRequiredViewAsType(source, R.id.editBadgesView, "field 'editBadgesView'", HashtagView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.onEditClicked, "method 'onEditClicked'");
    view7f0903aa = view;
    // Debounced: a second tap before the posted re-enable runs is ignored, so onEditClicked fires
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BadgesLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind hits the null check and throws.
    this.target = null;

    target.editLayout = null;
    target.badgesView = null;
    target.editBadgesView = null;
    target.emptyLayout = null;

    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
  }
}
