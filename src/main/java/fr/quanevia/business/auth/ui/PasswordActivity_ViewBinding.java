/*
 * Looks up PasswordActivity's title, subtitle, password field, error text, loader and buttons in
 * the root view, and wires three clickable views to the activity's cgu, next and forgot methods.
 * Each click listener is a DebouncingOnClickListener, which ignores repeated taps in quick
 * succession. The clickable views are kept in their own fields so that unbind can detach their
 * listeners after the activity's fields are nulled.
 */
package fr.quanevia.business.auth.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of PasswordActivity and wires its clicks.
 */
public final class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * viewCgu, viewNext and viewForgot hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View viewCgu;

  private View viewNext;

  private View viewForgot;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup: findRequiredView fetches the view untyped,
    // then castView checks its type before it is stored.
    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cgu, "field 'cgu' and method 'cgu'");
    target.cgu = Utils.castView(view, R.id.cgu, "field 'cgu'", TextView.class);
    viewCgu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cgu();
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.nextBackground = Utils.findRequiredViewAsType(source, R.id.nextBackground, "field 'nextBackground'", View.class);
    // R.id.forgot is only clicked and never stored on the activity, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.forgot, "method 'forgot'");
    viewForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgot();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.title = null;
    target.password = null;
    target.change = null;
    target.cgu = null;
    target.error = null;
    target.next = null;
    target.loading = null;
    target.nextBackground = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target, so these
    // views stop keeping the activity reachable.
    viewCgu.setOnClickListener(null);
    viewCgu = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewForgot.setOnClickListener(null);
    viewForgot = null;
  }
}
