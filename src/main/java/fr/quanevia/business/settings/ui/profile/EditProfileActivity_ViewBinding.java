/*
 * Connects EditProfileActivity to its layout. The constructor looks up each view by id, checks its
 * type, assigns it to the activity's field and attaches click listeners that call the four handler
 * methods. It keeps the four clickable views so unbind can detach their listeners. unbind clears
 * every view field and listener and may run only once, because a second call throws
 * IllegalStateException. Each lookup is required, so the layout must contain every id.
 */
package fr.quanevia.business.settings.ui.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import fr.quanevia.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private EditProfileActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, as are the three fields below.
   */
  private View viewDeleteBirthday;

  private View viewDeleteCity;

  private View viewDeleteAccount;

  private View viewDeactivateAccount;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks the view's class, and the description string names the field in the error
    // raised when the id is missing or the type differs.
    target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", CoordinatorLayout.class);
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", AppCompatEditText.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", AppCompatEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatEditText.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", TextInputLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", AppCompatEditText.class);
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'usernameText'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.privateProfile = Utils.findRequiredViewAsType(source, R.id.swt_private_profile, "field 'privateProfile'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.delete_birthday, "method 'deleteBirthday'");
    viewDeleteBirthday = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // runs the handler and opens its dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_city, "method 'deleteCity'");
    viewDeleteCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'deleteAccount'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.deactivate_account, "method 'deactivateAccount'");
    viewDeactivateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deactivateAccount();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any use of the activity's view fields throws NullPointerException.
    target.overall = null;
    target.firstname = null;
    target.lastname = null;
    target.email = null;
    target.usernameLayout = null;
    target.username = null;
    target.usernameText = null;
    target.birthdayLayout = null;
    target.birthday = null;
    target.cityLayout = null;
    target.city = null;
    target.loading = null;
    target.privateProfile = null;

    // Detaching the listeners stops the views from holding the binding and, through it, the
    // activity.
    viewDeleteBirthday.setOnClickListener(null);
    viewDeleteBirthday = null;
    viewDeleteCity.setOnClickListener(null);
    viewDeleteCity = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewDeactivateAccount.setOnClickListener(null);
    viewDeactivateAccount = null;
  }
}
