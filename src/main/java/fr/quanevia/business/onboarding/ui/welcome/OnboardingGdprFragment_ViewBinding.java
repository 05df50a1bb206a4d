package fr.quanevia.business.onboarding.ui.welcome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of OnboardingGdprFragment and wires its clicks.
 */
public final class OnboardingGdprFragment_ViewBinding implements Unbinder {
  private OnboardingGdprFragment target;

  private View view7f090240;

  private View view7f0900bb;

  private View view7f090d55;

  private View view7f090d57;

  private View view7f090d58;

  private View view7f090135;

  private View view7f090d59;

  @UiThread
  public OnboardingGdprFragment_ViewBinding(final OnboardingGdprFragment target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.healthCheck = Utils.findRequiredViewAsType(source, R.id.healthCheck, "field 'healthCheck'", CheckBox.class);
    target.newsletterCheck = Utils.findRequiredViewAsType(source, R.id.newsletterCheck, "field 'newsletterCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.validate, "field 'validate' and method 'validate'");
    target.validate = Utils.castView(view, R.id.validate, "field 'validate'", TextView.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'accept'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.healthCheckTextClicked, "method 'healthCheckTextClicked'");
    view7f090d55 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthCheckTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceptNewsletter, "method 'acceptNewsletter'");
    view7f090d57 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptNewsletter();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'privacy'");
    view7f090d58 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.cgu, "method 'cgu'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cgu();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'contact'");
    view7f090d59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contact();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingGdprFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.check = null;
    target.healthCheck = null;
    target.newsletterCheck = null;
    target.validate = null;

    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
    view7f090d55.setOnClickListener(null);
    view7f090d55 = null;
    view7f090d57.setOnClickListener(null);
    view7f090d57 = null;
    view7f090d58.setOnClickListener(null);
    view7f090d58 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090d59.setOnClickListener(null);
    view7f090d59 = null;
  }
}
