/*
 * Looks up the brand profile screen's views, fills the activity's fields, and wires the back and
 * onDemand clicks to the activity through debouncing listeners. The two clicked views are
 * remembered in fields, so unbind can detach their listeners after nulling every activity field.
 * The onDemand view gets a handler but no field, while demand is a separate field with no handler.
 */
package fr.quanevia.business.profile.ui.profile.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.quanevia.R;

/**
 * Binds the views of BrandProfileActivity and wires its clicks.
 */
public final class BrandProfileActivity_ViewBinding implements Unbinder {
  private BrandProfileActivity target;

  /**
   * Kept only so unbind can clear the back view's listener.
   */
  private View view7f090072;

  /**
   * Kept only so unbind can clear the onDemand view's listener.
   */
  private View view7f0903a9;

  @UiThread
  public BrandProfileActivity_ViewBinding(final BrandProfileActivity target, View source) {
    this.target = target;

    View view;
    // back is found once and serves both as the field, after castView checks that it is an
    // ImageView, and as the click source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.firstnameToolbar = Utils.findRequiredViewAsType(source, R.id.firstnameToolbar, "field 'firstnameToolbar'", TextView.class);
    target.usernameToolbar = Utils.findRequiredViewAsType(source, R.id.usernameToolbar, "field 'usernameToolbar'", TextView.class);
    target.demand = Utils.findRequiredViewAsType(source, R.id.demand, "field 'demand'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.aboutPicture = Utils.findRequiredViewAsType(source, R.id.aboutPicture, "field 'aboutPicture'", ImageView.class);
    target.aboutTitle = Utils.findRequiredViewAsType(source, R.id.aboutTitle, "field 'aboutTitle'", TextView.class);
    target.aboutText = Utils.findRequiredViewAsType(source, R.id.aboutText, "field 'aboutText'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.contentPager, "field 'contentPager'", ViewPager.class);
    target.toolbarCollapsed = Utils.findRequiredViewAsType(source, R.id.toolbarCollapsed, "field 'toolbarCollapsed'", RelativeLayout.class);
    // The field named toolbar holds a CollapsingToolbarLayout here; a view with this id of any
    // other class makes the lookup throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.onDemand, "method 'onDemand'");
    view7f0903a9 = view;
    // A burst of taps on this view reaches onDemand once, because the debouncing listener drops
    // clicks until the main thread runs the re-enable step it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDemand();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BrandProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the check above rejects any further unbind.
    this.target = null;

    target.back = null;
    target.firstnameToolbar = null;
    target.usernameToolbar = null;
    target.demand = null;
    target.logo = null;
    target.aboutPicture = null;
    target.aboutTitle = null;
    target.aboutText = null;
    target.tab = null;
    target.contentPager = null;
    target.toolbarCollapsed = null;
    target.toolbar = null;
    target.appBar = null;

    // Listeners are removed last, after the fields; the views stay in the hierarchy, and only
    // their link to the activity is cut.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
  }
}
