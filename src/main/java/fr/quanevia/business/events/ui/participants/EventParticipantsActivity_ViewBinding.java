/*
 * Binds an EventParticipantsActivity's back image, progress bar, results list and title, and
 * routes taps on the back image to the activity's back method. unbind detaches that listener and
 * refuses a second call.
 */
package fr.quanevia.business.events.ui.participants;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds EventParticipantsActivity's views and its back button, written in the form ButterKnife's processor generates.
 */
public class EventParticipantsActivity_ViewBinding implements Unbinder {
  private EventParticipantsActivity target;

  /**
   * Kept so unbind can remove the click listener after target has been released.
   */
  private View backView;

  public EventParticipantsActivity_ViewBinding(final EventParticipantsActivity target, View source) {
    this.target = target;
    // The back image is fetched already typed and then reused as the click source through
    // backView, so one lookup serves both the field and the listener.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back' and method 'back'", ImageView.class);
    backView = target.back;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.results = Utils.findRequiredViewAsType(source, R.id.results, "field 'results'", EndlessRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    EventParticipantsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
