/*
 * Looks up the views of the event creation screen in the root view, stores them in the activity's
 * fields and routes taps on six views to the activity's back, create, selectWhere, selectDate,
 * selectHour and selectImage methods. Back and create are also stored as fields, while the four
 * select views are only clicked and are kept just in the binding. Every listener is a
 * DebouncingOnClickListener, so rapid repeated taps are ignored. Unbind nulls the twelve stored
 * fields, then removes each listener, and may run only once.
 */
package fr.quanevia.business.events.ui.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import fr.quanevia.R;

/**
 * Binds the views of CreateEventActivity and wires its clicks.
 */
public final class CreateEventActivity_ViewBinding implements Unbinder {
  private CreateEventActivity target;

  /**
   * These six View fields hold the clickable views so that unbind can detach their listeners. Each
   * one pairs with one lookup in the constructor.
   */
  private View view7f090072;

  private View view7f090157;

  private View view7f0903e9;

  private View view7f0903e4;

  private View view7f0903e6;

  private View view7f0903e7;

  @UiThread
  public CreateEventActivity_ViewBinding(final CreateEventActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup. findRequiredView fetches the view untyped,
    // and castView then checks its type before the activity's field gets it, so a view of the
    // wrong type throws with the field name in its message.
    View view;
    target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", CoordinatorLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'create'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.create();
      }
    });
    // The six text inputs must be AppCompatEditText views with exactly these ids. A missing one
    // makes construction throw, leaving the activity with only the fields set so far.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatEditText.class);
    target.where = Utils.findRequiredViewAsType(source, R.id.where, "field 'where'", AppCompatEditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatEditText.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", AppCompatEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatEditText.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", AppCompatEditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.addPicture = Utils.findRequiredViewAsType(source, R.id.addPicture, "field 'addPicture'", LinearLayout.class);
    // selectWhere, selectDate, selectHour and selectImage have no activity field, so their views
    // are found without a cast and remembered only here for unbind.
    view = Utils.findRequiredView(source, R.id.selectWhere, "method 'selectWhere'");
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectWhere();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectDate, "method 'selectDate'");
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectHour, "method 'selectHour'");
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectImage, "method 'selectImage'");
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectImage();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CreateEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.appBar = null;
    target.back = null;
    target.create = null;
    target.name = null;
    target.where = null;
    target.date = null;
    target.hour = null;
    target.description = null;
    target.limit = null;
    target.image = null;
    target.addPicture = null;

    // Listeners are removed after the fields are nulled. Each anonymous listener captures the
    // final target, so detaching them stops these views from holding the activity.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
  }
}
