/*
 * Binds OnboardingGdprFragment to its coordinator layout, three checkboxes and validate text. It
 * also wires seven clickable views to the methods named after them. Only five views become
 * fragment fields; the seven click sources live in the clicked array. That array exists so unbind
 * can detach every listener after it nulls the fields. The binding may be unbound once only.
 */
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
 * Binds the consent step (fragment_gdpr): its three boxes, their texts, the policy links and validate.
 */
public final class OnboardingGdprFragment_ViewBinding implements Unbinder {
  private OnboardingGdprFragment target;

  /**
   * The array order fixes which method each listener calls: index 0 is accept and index 6 is
   * validate. The order must stay in step with the setOnClickListener calls below.
   */
  private View[] clicked;

  @UiThread
  public OnboardingGdprFragment_ViewBinding(final OnboardingGdprFragment target, View source) {
    this.target = target;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.healthCheck = Utils.findRequiredViewAsType(source, R.id.healthCheck, "field 'healthCheck'", CheckBox.class);
    target.newsletterCheck = Utils.findRequiredViewAsType(source, R.id.newsletterCheck, "field 'newsletterCheck'", CheckBox.class);
    // The validate view is looked up again as clicked[6], so the same id gives both the field and
    // a click source.
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", TextView.class);
    // accept, healthCheckTextClicked, acceptNewsletter, privacy, cgu and contact come only from
    // click methods. They have no fragment field, so this array is their only reference.
    clicked = new View[] {
        Utils.findRequiredView(source, R.id.accept, "method 'accept'"),
        Utils.findRequiredView(source, R.id.healthCheckTextClicked, "method 'healthCheckTextClicked'"),
        Utils.findRequiredView(source, R.id.acceptNewsletter, "method 'acceptNewsletter'"),
        Utils.findRequiredView(source, R.id.privacy, "method 'privacy'"),
        Utils.findRequiredView(source, R.id.cgu, "method 'cgu'"),
        Utils.findRequiredView(source, R.id.contact, "method 'contact'"),
        Utils.findRequiredView(source, R.id.validate, "method 'validate'")
    };
    // Each of the seven debounced listeners captures the final target and forwards to one fragment
    // method.
    clicked[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.accept();
      }
    });
    clicked[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.healthCheckTextClicked();
      }
    });
    clicked[2].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.acceptNewsletter();
      }
    });
    clicked[3].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.privacy();
      }
    });
    clicked[4].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cgu();
      }
    });
    clicked[5].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.contact();
      }
    });
    clicked[6].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.validate();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingGdprFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check and this assignment make a second unbind throw rather than loop over a null
    // array.
    this.target = null;

    target.main = null;
    target.check = null;
    target.healthCheck = null;
    target.newsletterCheck = null;
    target.validate = null;

    // The loop detaches every click source, including validate, before the array is dropped.
    for (View view : clicked) view.setOnClickListener(null);
    clicked = null;
  }
}
