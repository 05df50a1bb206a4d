/*
 * Stores the TextView at R.id.view in the activity and routes taps on R.id.onContact to onContact
 * through a debouncing listener. Unbind nulls the field and removes that listener.
 */
package fr.quanevia.business.blacklisted.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of BlacklistedActivity and wires its clicks.
 */
public final class BlacklistedActivity_ViewBinding implements Unbinder {
  private BlacklistedActivity target;

  /**
   * Kept only so that unbind can remove the listener, since onContact has no field on the
   * activity.
   */
  private View viewOnContact;

  @UiThread
  public BlacklistedActivity_ViewBinding(final BlacklistedActivity target, View source) {
    this.target = target;

    View view;
    // The activity field and the local variable are both named view. The field belongs to the
    // activity; the local holds the clickable lookup below.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onContact, "method 'onContact'");
    viewOnContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContact();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BlacklistedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;

    viewOnContact.setOnClickListener(null);
    viewOnContact = null;
  }
}
