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

  private View view7f090135;

  private View view7f090248;

  private View view7f090ccd;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cgu, "field 'cgu' and method 'cgu'");
    target.cgu = Utils.castView(view, R.id.cgu, "field 'cgu'", TextView.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cgu();
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.nextBackground = Utils.findRequiredViewAsType(source, R.id.nextBackground, "field 'nextBackground'", View.class);
    view = Utils.findRequiredView(source, R.id.forgot, "method 'forgot'");
    view7f090ccd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090ccd.setOnClickListener(null);
    view7f090ccd = null;
  }
}
