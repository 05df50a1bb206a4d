/*
 * Connects an EventCard's view fields to the views found under the source view, and sends taps on
 * four of those views to the card's redirect methods. The constructor looks up each view and
 * stores it on the card. For each clickable view it also keeps its own reference, so that unbind
 * can later remove the click listener. unbind is meant to run once after the constructor: it nulls
 * the card's fields and detaches the listeners, and a second call throws.
 */
package fr.quanevia.business.feed.ui.cards.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class EventCard_ViewBinding implements Unbinder {
  /**
   * The card being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private EventCard target;

  /**
   * Kept only so unbind can remove this view's click listener, because unbind clears the card's
   * own field for this view before the listeners are detached.
   */
  private View view2131296471;

  private View view2131296466;

  private View view2131296474;

  private View view2131296475;

  public EventCard_ViewBinding(EventCard target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, and the quoted
    // description appears in the exception message. A layout that lacks any of these views
    // therefore fails at binding time rather than later.
    target.picture = Utils.findRequiredViewAsType(source, R.id.bg, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296473, "field 'name'", TextView.class);
    // A clickable view is first fetched as a plain View and then cast for the field. The same
    // instance receives the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, 2131296471, "field 'locationLayout' and method 'redirectMap'");
    target.locationLayout = Utils.castView(view, 2131296471, "field 'locationLayout'", LinearLayout.class);
    view2131296471 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so rapid repeated taps
    // do not each call redirectMap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redirectMap();
      }
    });
    target.location = Utils.findRequiredViewAsType(source, 2131296464, "field 'location'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, 2131296469, "field 'distance'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296468, "field 'description'", TextView.class);
    target.meta = Utils.findRequiredViewAsType(source, R.id.meta, "field 'meta'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131296466, "field 'cta' and method 'redirectBrand'");
    target.cta = Utils.castView(view, 2131296466, "field 'cta'", TextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redirectBrand();
      }
    });
    target.posts = Utils.findRequiredViewAsType(source, 2131296478, "field 'posts'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", TextView.class);
    // The owner image and the owner name both call redirectUser, so tapping either one runs the
    // same card method.
    view = Utils.findRequiredView(source, R.id.ownerImage, "field 'ownerImage' and method 'redirectUser'");
    target.ownerImage = Utils.castView(view, R.id.ownerImage, "field 'ownerImage'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redirectUser();
      }
    });
    view = Utils.findRequiredView(source, 2131296475, "field 'ownerName' and method 'redirectUser'");
    target.ownerName = Utils.castView(view, 2131296475, "field 'ownerName'", TextView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redirectUser();
      }
    });
  }

  @Override
  public void unbind() {
    EventCard target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.locationLayout = null;
    target.location = null;
    target.distance = null;
    target.date = null;
    target.description = null;
    target.meta = null;
    target.cta = null;
    target.posts = null;
    target.members = null;
    target.ownerImage = null;
    target.ownerName = null;

    // The anonymous listeners capture the card through the constructor's target parameter.
    // Removing them stops these views from keeping the card reachable.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
