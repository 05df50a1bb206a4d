/*
 * Binds the new-user onboarding activity. The auto-sliding pager and its circle indicator are
 * stored in the activity, and two views get debounced click listeners that call target.newUser()
 * and target.login(). Each clicked view is remembered in its own field so unbind() can remove the
 * listener after clearing the activity's fields.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.quanevia.R;
import fr.quanevia.views.ViewPagerAutoSlide;

public final class OnboardingNewUserActivity_ViewBinding implements Unbinder {
  private OnboardingNewUserActivity target;

  private View view2131297556;

  private View view2131297554;

  public OnboardingNewUserActivity_ViewBinding(final OnboardingNewUserActivity target,
      View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPagerAutoSlide.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.new_user, "method 'newUser'");
    view2131297556 = view;
    // Debouncing ignores a tap that arrives before the main-thread post from an earlier debounced
    // tap has re-enabled clicks, so rapid taps on new user and login trigger only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.newUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingNewUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;

    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131297554.setOnClickListener(null);
    view2131297554 = null;
  }
}
