/*
 * Binds a LocationCreateSelectView to its layout. It finds five required views by id and stores
 * two of them in the target's fields. It attaches debounced click listeners that call the target's
 * matching methods. Each clicked view is also kept here so unbind() can detach its listener.
 * unbind() clears the target's fields and can succeed only once; a second call throws. A missing
 * id makes the lookup fail with a message naming the field or method.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.quanevia.R;

public final class LocationCreateSelectView_ViewBinding implements Unbinder {
  private LocationCreateSelectView target;

  private View view7f09046b;

  private View view7f090450;

  private View view7f090451;

  private View view7f090452;

  private View view7f090453;

  public LocationCreateSelectView_ViewBinding(final LocationCreateSelectView target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.reveal_layout, "field 'revealLayout' and method 'backgroundClicked'");
    target.revealLayout = Utils.castView(view, R.id.reveal_layout, "field 'revealLayout'", RelativeLayout.class);
    view7f09046b = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'create'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", FloatingActionButton.class);
    view7f090450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.create();
      }
    });
    // The event, forum and poi views are wired only for clicks; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.event, "method 'event'");
    view7f090451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.event();
      }
    });
    view = Utils.findRequiredView(source, R.id.forum, "method 'forum'");
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forum();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi, "method 'poi'");
    view7f090453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.poi();
      }
    });
  }

  @Override
  public void unbind() {
    LocationCreateSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() fail the check above.
    this.target = null;

    target.revealLayout = null;
    target.create = null;

    // Removing each listener drops that anonymous listener's reference to the target.
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
    view7f090451.setOnClickListener(null);
    view7f090451 = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
  }
}
