/*
 * Wires a CreatePoiLayout to its inflated views. The constructor looks up each required child in
 * source, assigns it to the matching field of target, and attaches click handlers that forward to
 * target's cancel, next and validate methods. unbind reverses this by clearing those fields and
 * detaching the listeners, and may be called only once per binding. Every lookup is required, so
 * the constructor needs the full hierarchy already inflated.
 */
package fr.quanevia.business.pois.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CreatePoiLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released, which is how a second
   * unbind call is detected.
   */
  private CreatePoiLayout target;

  private View cancelView;

  private View nextView;

  private View validateLayoutView;

  public CreatePoiLayout_ViewBinding(final CreatePoiLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if no child has the
    // id, so a layout missing the button fails here rather than with a later null dereference;
    // castView also fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, 2131296825, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, 2131296825, "field 'cancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops a tap that arrives before the main thread runs its next queued
    // task, so a double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, 2131296839, "field 'nameLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296837, "field 'name'", EditText.class);
    target.avatarName = Utils.findRequiredViewAsType(source, 2131296838, "field 'avatarName'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296840, "field 'next' and method 'next'");
    target.next = Utils.castView(view, 2131296840, "field 'next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.howWasItLayout = Utils.findRequiredViewAsType(source, 2131296831, "field 'howWasItLayout'", RelativeLayout.class);
    target.howWasIt = Utils.findRequiredViewAsType(source, 2131296829, "field 'howWasIt'", EditText.class);
    target.avatarHowWasIt = Utils.findRequiredViewAsType(source, 2131296830, "field 'avatarHowWasIt'", ImageView.class);
    // Clicks are taken on the surrounding layout, not on the validate image bound below under a
    // different id, so the whole layout triggers validate.
    view = Utils.findRequiredView(source, 2131296834, "field 'validateLayout' and method 'validate'");
    target.validateLayout = Utils.castView(view, 2131296834, "field 'validateLayout'", RelativeLayout.class);
    validateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.validate();
      }
    });
    target.validate = Utils.findRequiredViewAsType(source, 2131296832, "field 'validate'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, 2131296833, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreatePoiLayout target = this.target;
    // Reading and nulling this.target first makes a repeated unbind fail fast instead of calling
    // methods on listener references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.nameLayout = null;
    target.name = null;
    target.avatarName = null;
    target.next = null;
    target.howWasItLayout = null;
    target.howWasIt = null;
    target.avatarHowWasIt = null;
    target.validateLayout = null;
    target.validate = null;
    target.loading = null;

    // Each anonymous listener captures target, so leaving one attached would keep the layout
    // reachable through its view.
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    validateLayoutView.setOnClickListener(null);
    validateLayoutView = null;
  }
}
