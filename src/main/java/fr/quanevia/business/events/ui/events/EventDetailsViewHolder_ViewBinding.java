/*
 * Fills four view fields of an EventDetailsViewHolder from its item view and routes taps on two
 * further views to the holder's onAddressClicked and onParticipantsClicked. The constructor does
 * every lookup and listener wiring at once. unbind undoes them by nulling the holder's fields and
 * detaching both listeners, and it may run only once per binding.
 */
package fr.quanevia.business.events.ui.events;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.ParticipantsPictureView;

/**
 * Binds the views of EventDetailsViewHolder and wires its clicks.
 */
public final class EventDetailsViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the holder's fields. The first unbind sets it to null, which is how a
   * second call is detected and rejected.
   */
  private EventDetailsViewHolder target;

  /**
   * Kept only so unbind can detach the address listener. This view is not stored on the holder
   * itself.
   */
  private View view7f0903a1;

  private View view7f0903b5;

  @UiThread
  public EventDetailsViewHolder_ViewBinding(final EventDetailsViewHolder target, View source) {
    this.target = target;

    View view;
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.participantsPictures = Utils.findRequiredViewAsType(source, R.id.participantsPictures, "field 'participantsPictures'", ParticipantsPictureView.class);
    target.participants = Utils.findRequiredViewAsType(source, R.id.participants, "field 'participants'", TextView.class);
    // Each required lookup throws if the id is absent from source, so a layout without it fails
    // here, at bind time, rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.onAddressClicked, "method 'onAddressClicked'");
    view7f0903a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onParticipantsClicked, "method 'onParticipantsClicked'");
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onParticipantsClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EventDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.description = null;
    target.participantsPictures = null;
    target.participants = null;

    view7f0903a1.setOnClickListener(null);
    view7f0903a1 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
  }
}
