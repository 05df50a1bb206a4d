/*
 * Binds the back image, the title text and the FeedView of a ProfileInteractionsActivity under the
 * given root, and routes taps on the onBack view to the activity's onBack. The fields are usable
 * from construction until unbind, which clears them and the listener and throws on a repeated
 * call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.FeedView;

/**
 * Binds the views of ProfileInteractionsActivity and wires its clicks.
 */
public final class ProfileInteractionsActivity_ViewBinding implements Unbinder {
  private ProfileInteractionsActivity target;

  /**
   * Kept so unbind can detach the back listener, which holds the activity through the captured
   * target.
   */
  private View view7f090670;

  @UiThread
  public ProfileInteractionsActivity_ViewBinding(final ProfileInteractionsActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup requires a FeedView at this id and throws if the view there is of another class.
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", FeedView.class);
    view = Utils.findRequiredView(source, R.id.onBack, "method 'onBack'");
    view7f090670 = view;
    // A tap that comes before the shared debounce gate re-enables itself is dropped, so rapid taps
    // call onBack once.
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
    ProfileInteractionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind meets the null check and throws.
    this.target = null;

    target.back = null;
    target.title = null;
    target.feed = null;

    view7f090670.setOnClickListener(null);
    view7f090670 = null;
  }
}
