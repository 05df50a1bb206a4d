/*
 * Attaches a POILayout to its views. Nine child views are assigned to target fields, and three
 * clicks are forwarded to love, headerClicked and openGoogleMaps. Every lookup is required, so
 * construction fails on a hierarchy missing any id. unbind may run only once and undoes both the
 * field assignments and the listeners.
 */
package fr.quanevia.business.pois.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.business.keyboard.ui.keyboard.KeyboardView;
import fr.quanevia.views.EndlessRecyclerView;

public final class POILayout_ViewBinding implements Unbinder {
  private POILayout target;

  private View loveView;

  private View headerView;

  private View mapsView;

  public POILayout_ViewBinding(final POILayout target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, 2131297673, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131297664, "field 'avatar'", ImageView.class);
    target.unread = Utils.findRequiredViewAsType(source, 2131297682, "field 'unread'", TextView.class);
    target.loves = Utils.findRequiredViewAsType(source, 2131297672, "field 'loves'", TextView.class);
    target.reviews = Utils.findRequiredViewAsType(source, 2131297680, "field 'reviews'", TextView.class);
    // love is both a field and a click target, so the same looked-up view is cast to ImageView for
    // the field and kept in loveView for later listener removal.
    view = Utils.findRequiredView(source, 2131297671, "field 'love' and method 'love'");
    target.love = Utils.castView(view, 2131297671, "field 'love'", ImageView.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.love();
      }
    });
    // The type token makes the lookup fail with an IllegalStateException naming this field if the
    // view at this id is not an EndlessRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, 2131297666, "field 'recycler'", EndlessRecyclerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, 2131297669, "field 'keyboard'", KeyboardView.class);
    // upDown is bound without a listener; the header and maps views below take clicks but get no
    // field on target.
    target.upDown = Utils.findRequiredViewAsType(source, 2131297683, "field 'upDown'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297668, "method 'headerClicked'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.headerClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131297667, "method 'openGoogleMaps'");
    mapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openGoogleMaps();
      }
    });
  }

  @Override
  public void unbind() {
    POILayout target = this.target;
    // Throwing on a null target makes a second unbind fail instead of calling setOnClickListener
    // on the already-nulled loveView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.unread = null;
    target.loves = null;
    target.reviews = null;
    target.love = null;
    target.recycler = null;
    target.keyboard = null;
    target.upDown = null;

    loveView.setOnClickListener(null);
    loveView = null;
    // headerView and mapsView are released only here, since target never held them.
    headerView.setOnClickListener(null);
    headerView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
  }
}
