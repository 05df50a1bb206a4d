/*
 * Stores on a CityLayout its small, big, empty and edit containers and the city name text inside
 * the small, big and edit ones, seven views in all, looked up under the given root. A tap on the
 * map view calls CityLayout.map(). The binding never changes which container is visible. unbind
 * nulls all seven fields, removes the listener and throws when called again.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of CityLayout and wires its clicks.
 */
public final class CityLayout_ViewBinding implements Unbinder {
  private CityLayout target;

  /**
   * Retained so unbind can detach the map listener, which holds the CityLayout through the
   * captured final target.
   */
  private View view7f09039b;

  @UiThread
  public CityLayout_ViewBinding(final CityLayout target, View source) {
    this.target = target;

    View view;
    // Lookups fail fast: an absent id or a mismatched widget class throws here, so for example
    // smallCityLayout must be a LinearLayout while the big, empty and edit containers must be
    // RelativeLayouts.
    target.smallCityLayout = Utils.findRequiredViewAsType(source, R.id.smallCityLayout, "field 'smallCityLayout'", LinearLayout.class);
    target.smallCityName = Utils.findRequiredViewAsType(source, R.id.smallCityName, "field 'smallCityName'", TextView.class);
    target.bigCityLayout = Utils.findRequiredViewAsType(source, R.id.bigCityLayout, "field 'bigCityLayout'", RelativeLayout.class);
    target.bigCityName = Utils.findRequiredViewAsType(source, R.id.bigCityName, "field 'bigCityName'", TextView.class);
    target.emptyCityLayout = Utils.findRequiredViewAsType(source, R.id.emptyCityLayout, "field 'emptyCityLayout'", RelativeLayout.class);
    target.editCityLayout = Utils.findRequiredViewAsType(source, R.id.editCityLayout, "field 'editCityLayout'", RelativeLayout.class);
    target.editCityName = Utils.findRequiredViewAsType(source, R.id.editCityName, "field 'editCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map, "method 'map'");
    view7f09039b = view;
    // The shared debounce gate means a tap on map is dropped if any debounced click was handled
    // and its re-enable step has not yet run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.map();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CityLayout target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallCityLayout = null;
    target.smallCityName = null;
    target.bigCityLayout = null;
    target.bigCityName = null;
    target.emptyCityLayout = null;
    target.editCityLayout = null;
    target.editCityName = null;

    // Detaching before dropping the reference stops the map view from calling into a CityLayout
    // whose fields are now null.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
  }
}
