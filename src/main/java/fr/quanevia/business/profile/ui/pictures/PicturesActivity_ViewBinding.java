/*
 * Looks up the picture viewer's views, fills the activity's fields, and wires three clicks (back,
 * cta, edit) to the activity through debouncing listeners. Each clicked view is also kept in a
 * field of its own, so unbind can remove its listener after nulling every activity field. The edit
 * view is wired to a handler but is not stored on the activity.
 */
package fr.quanevia.business.profile.ui.pictures;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.quanevia.R;

/**
 * Binds the views of PicturesActivity and wires its clicks.
 */
public final class PicturesActivity_ViewBinding implements Unbinder {
  private PicturesActivity target;

  /**
   * These three View fields hold the clicked views only for unbind; they are set in the
   * constructor and nulled in unbind.
   */
  private View view7f090072;

  private View view7f09010b;

  private View view7f090609;

  @UiThread
  public PicturesActivity_ViewBinding(final PicturesActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler: it is found once, cast to
    // its field type, remembered for unbind, then given a listener.
    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    // castView throws if the view found under this id is not an ImageView, so the back field never
    // holds another type.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cta, "field 'cta' and method 'cta'");
    target.cta = Utils.castView(view, R.id.cta, "field 'cta'", TextView.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cta();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.relativeAge = Utils.findRequiredViewAsType(source, R.id.relativeAge, "field 'relativeAge'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
    target.cityAgeLayout = Utils.findRequiredViewAsType(source, R.id.cityAgeLayout, "field 'cityAgeLayout'", LinearLayout.class);
    // Only a click handler is bound here, so the view is found without a cast and no activity
    // field is set.
    view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
    view7f090609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.edit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PicturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.pager = null;
    target.back = null;
    target.firstname = null;
    target.username = null;
    target.description = null;
    target.cta = null;
    target.loading = null;
    target.relativeAge = null;
    target.indicator = null;
    target.city = null;
    target.age = null;
    target.separator = null;
    target.cityAgeLayout = null;

    // Removing each listener stops the views from referencing the anonymous classes that hold the
    // activity.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090609.setOnClickListener(null);
    view7f090609 = null;
  }
}
