/*
 * Binds four participant ImageViews of a LiveChatDetailsParticipantsPictureView to the ids
 * participant_1 to participant_4. Binding fails if any id is missing or its view is not an
 * ImageView. unbind() clears those four fields and throws if the bindings were already cleared.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class LiveChatDetailsParticipantsPictureView_ViewBinding implements Unbinder {
  private LiveChatDetailsParticipantsPictureView target;

  public LiveChatDetailsParticipantsPictureView_ViewBinding(
      LiveChatDetailsParticipantsPictureView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step; the description text appears
    // only in its error message.
    target.participant1 = Utils.findRequiredViewAsType(source, R.id.participant_1, "field 'participant1'", ImageView.class);
    target.participant2 = Utils.findRequiredViewAsType(source, R.id.participant_2, "field 'participant2'", ImageView.class);
    target.participant3 = Utils.findRequiredViewAsType(source, R.id.participant_3, "field 'participant3'", ImageView.class);
    target.participant4 = Utils.findRequiredViewAsType(source, R.id.participant_4, "field 'participant4'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveChatDetailsParticipantsPictureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participant1 = null;
    target.participant2 = null;
    target.participant3 = null;
    target.participant4 = null;
  }
}
