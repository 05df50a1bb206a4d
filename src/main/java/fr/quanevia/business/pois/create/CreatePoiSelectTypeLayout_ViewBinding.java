/*
 * Connects a CreatePoiSelectTypeLayout to its views. Two fields, typeLayout and cancel, are filled
 * from source, and six click targets are hooked up, each forwarding to one of target's cancel,
 * food, health, leisure or shop methods. Each lookup is required, so the constructor needs a fully
 * inflated hierarchy. unbind may run only once; it clears the two fields and detaches all six
 * listeners.
 */
package fr.quanevia.business.pois.create;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CreatePoiSelectTypeLayout_ViewBinding implements Unbinder {
  private CreatePoiSelectTypeLayout target;

  private View cancelView;

  /**
   * This view has no field on target, so the binding holds the only reference, which unbind uses
   * to remove its listener.
   */
  private View cancelBackgroundView;

  private View foodView;

  private View healthView;

  private View leisureView;

  private View shopView;

  public CreatePoiSelectTypeLayout_ViewBinding(final CreatePoiSelectTypeLayout target,
      View source) {
    this.target = target;

    View view;
    target.typeLayout = Utils.findRequiredViewAsType(source, 2131296844, "field 'typeLayout'", CardView.class);
    view = Utils.findRequiredView(source, 2131296846, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, 2131296846, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    // This view is separate from the cancel icon but also routes to cancel, so tapping either the
    // icon or this view dismisses the selection.
    view = Utils.findRequiredView(source, 2131296845, "method 'cancel'");
    cancelBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    // Each category view gets only a handler; target receives no field for it, just the matching
    // callback.
    view = Utils.findRequiredView(source, 2131296847, "method 'food'");
    foodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.food();
      }
    });
    view = Utils.findRequiredView(source, 2131296848, "method 'health'");
    healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.health();
      }
    });
    view = Utils.findRequiredView(source, 2131296850, "method 'leisure'");
    leisureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.leisure();
      }
    });
    view = Utils.findRequiredView(source, 2131296851, "method 'shop'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shop();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling this.target first makes a second unbind throw before any listener
    // reference, already nulled, is used.
    CreatePoiSelectTypeLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only typeLayout and cancel were assigned on target, so only they are cleared; the five
    // handler-only views live solely in this binding and are released below.
    target.typeLayout = null;
    target.cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    cancelBackgroundView.setOnClickListener(null);
    cancelBackgroundView = null;
    foodView.setOnClickListener(null);
    foodView = null;
    healthView.setOnClickListener(null);
    healthView = null;
    leisureView.setOnClickListener(null);
    leisureView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
