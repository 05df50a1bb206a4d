/*
 * Binds a LiveChatCard's thirteen view fields to its layout and routes debounced follow clicks to
 * onFollowUser. The fields cover the picture and name, the host, the subject, the participants,
 * the call-to-action views and the follow button. The follow view is also stored in
 * brandFollowView, because unbind nulls the target and every card field before it detaches that
 * listener. Once unbound, any further unbind call throws IllegalStateException.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LiveChatCard_ViewBinding implements Unbinder {
  private LiveChatCard target;

  /**
   * Kept outside the card so the listener can still be removed once the card's brandFollow field
   * is nulled.
   */
  private View brandFollowView;

  public LiveChatCard_ViewBinding(LiveChatCard target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131296534, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296533, "field 'name'", TextView.class);
    target.sponsored = Utils.findRequiredViewAsType(source, 2131296531, "field 'sponsored'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, 2131296529, "field 'background'", ImageView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, 2131296535, "field 'timestamp'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, 2131296532, "field 'subject'", TextView.class);
    target.hostPicture = Utils.findRequiredViewAsType(source, 2131296527, "field 'hostPicture'", ImageView.class);
    target.hostDescription = Utils.findRequiredViewAsType(source, 2131296526, "field 'hostDescription'", TextView.class);
    target.participants = Utils.findRequiredViewAsType(source, 2131296528, "field 'participants'", TextView.class);
    // ctaLayout, ctaIcn and cta are bound separately as a LinearLayout, an ImageView and a
    // TextView, each under its own id.
    target.ctaLayout = Utils.findRequiredViewAsType(source, 2131296525, "field 'ctaLayout'", LinearLayout.class);
    target.ctaIcn = Utils.findRequiredViewAsType(source, 2131296524, "field 'ctaIcn'", ImageView.class);
    target.cta = Utils.findRequiredViewAsType(source, 2131296523, "field 'cta'", TextView.class);
    View view = Utils.findRequiredView(source, 2131296522, "field 'brandFollow' and method 'onFollowUser'");
    target.brandFollow = Utils.castView(view, 2131296522, "field 'brandFollow'", TextView.class);
    brandFollowView = view;
    // The anonymous listener captures target, so the follow view keeps the card reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind() {
    LiveChatCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the card's fields so that a repeat call fails the check above instead of
    // reaching brandFollowView, which is null after the first call.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.sponsored = null;
    target.background = null;
    target.timestamp = null;
    target.subject = null;
    target.hostPicture = null;
    target.hostDescription = null;
    target.participants = null;
    target.ctaLayout = null;
    target.ctaIcn = null;
    target.cta = null;
    target.brandFollow = null;

    brandFollowView.setOnClickListener(null);
    brandFollowView = null;
  }
}
