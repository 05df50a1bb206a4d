/*
 * Copies the splash logo image and baseline text view from a source view into the activity's
 * fields, and clears both fields again on unbind. Each lookup throws through the ButterKnife
 * helper if the id is absent or the view has another type.
 */
package fr.quanevia.business.splash.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.splash_logo, "field 'logo'", ImageView.class);
    target.baseline = Utils.findRequiredViewAsType(source, R.id.splash_baseline, "field 'baseline'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.baseline = null;
  }
}
