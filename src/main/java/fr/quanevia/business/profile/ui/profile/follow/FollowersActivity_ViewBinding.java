/*
 * Fills the back, loading, title and followers fields of a FollowersActivity from its root view,
 * and makes a tap on the onBack view call the activity's onBack. The constructor must run before
 * the activity reads those fields. unbind undoes both steps, clearing the fields and detaching the
 * listener, and throws if it is called a second time.
 */
package fr.quanevia.business.profile.ui.profile.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds the views of FollowersActivity and wires its clicks.
 */
public final class FollowersActivity_ViewBinding implements Unbinder {
  private FollowersActivity target;

  /**
   * Kept so that unbind can remove the listener, whose anonymous class holds the activity through
   * the captured target.
   */
  private View view7f090670;

  @UiThread
  public FollowersActivity_ViewBinding(final FollowersActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.followers = Utils.findRequiredViewAsType(source, R.id.followers, "field 'followers'", EndlessRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.onBack, "method 'onBack'");
    view7f090670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FollowersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.loading = null;
    target.title = null;
    target.followers = null;

    view7f090670.setOnClickListener(null);
    view7f090670 = null;
  }
}
