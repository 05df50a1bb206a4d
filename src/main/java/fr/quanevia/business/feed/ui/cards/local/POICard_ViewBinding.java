/*
 * Connects a POICard's fields to the views found under the source view. The loves icon and the
 * loves count both trigger love, and the brand button triggers brand. The three clickable views
 * are also kept here so that unbind can remove their listeners after it has nulled the card's
 * fields. unbind runs once per binding, and a second call throws.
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

public final class POICard_ViewBinding implements Unbinder {
  private POICard target;

  /**
   * Reference kept only so unbind can later detach this view's listener.
   */
  private View view2131296558;

  private View view2131296559;

  private View view2131296553;

  public POICard_ViewBinding(POICard target, View source) {
    this.target = target;

    View view;
    target.picture = Utils.findRequiredViewAsType(source, 2131296555, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296561, "field 'name'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, 2131296554, "field 'distance'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, 2131296557, "field 'locationLayout'", LinearLayout.class);
    target.location = Utils.findRequiredViewAsType(source, 2131296556, "field 'location'", TextView.class);
    target.posts = Utils.findRequiredViewAsType(source, 2131296566, "field 'posts'", TextView.class);
    // The icon and the count each get their own debounced listener, and both call love. Tapping
    // either view therefore has the same effect on the card.
    view = Utils.findRequiredView(source, R.id.lovesIcn, "field 'lovesIcn' and method 'love'");
    target.lovesIcn = Utils.castView(view, R.id.lovesIcn, "field 'lovesIcn'", ImageView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.love();
      }
    });
    view = Utils.findRequiredView(source, R.id.loves, "field 'loves' and method 'love'");
    target.loves = Utils.castView(view, R.id.loves, "field 'loves'", TextView.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.love();
      }
    });
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", TextView.class);
    target.ownerPicture = Utils.findRequiredViewAsType(source, R.id.ownerPicture, "field 'ownerPicture'", ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, 2131296564, "field 'ownerName'", TextView.class);
    // The brand button is both stored on the card and given a listener that calls brand.
    view = Utils.findRequiredView(source, R.id.brandCta, "field 'brandCta' and method 'brand'");
    target.brandCta = Utils.castView(view, R.id.brandCta, "field 'brandCta'", TextView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.brand();
      }
    });
  }

  @Override
  public void unbind() {
    POICard target = this.target;
    // Throws if this binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.distance = null;
    target.type = null;
    target.locationLayout = null;
    target.location = null;
    target.posts = null;
    target.lovesIcn = null;
    target.loves = null;
    target.review = null;
    target.ownerPicture = null;
    target.ownerName = null;
    target.brandCta = null;

    // Detaching the listeners releases the card, which the anonymous listeners capture through the
    // constructor's target parameter.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
