/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and loads the user row
 * whose uuid matches the session uid; showUser fills the screen once that row arrives on the main
 * thread. Names, email and username are not sent while they are typed: unplugModel runs from
 * onDestroy, compares each field with the loaded row and queues one background job for each
 * changed value. The private-profile switch is different, because it writes the row and queues its
 * job at once. A username can be chosen only when the loaded user has none, and usernameWatcher's
 * server check, its error and the spinner decide whether that username is saved.
 */
package fr.quanevia.business.settings.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.activeandroid.rx.RxSelect;
import com.activeandroid.rxschedulers.AndroidSchedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.auth.jobs.DeactivateAccountJob;
import fr.quanevia.business.auth.jobs.DeleteAccountJob;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.extensions.views.StringUtils;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.jobs.user.DeleteBirthdayJob;
import fr.quanevia.jobs.user.RemoveHomeJob;
import fr.quanevia.jobs.user.UpdateEmailJob;
import fr.quanevia.jobs.user.UpdateFirstNameJob;
import fr.quanevia.jobs.user.UpdateIsPrivateProfileJob;
import fr.quanevia.jobs.user.UpdateLastNameJob;
import fr.quanevia.jobs.user.UpdateUserNameJob;
import fr.quanevia.utils.DateUtils;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.utils.SessionUtils;
import fr.quanevia.ws.backend.services.signon.ApiSignOn;
import fr.quanevia.ws.backend.services.signon.CheckUserNameRequest;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.overall)
    CoordinatorLayout overall;

    @BindView(R.id.firstname)
    AppCompatEditText firstname;

    @BindView(R.id.lastname)
    AppCompatEditText lastname;

    @BindView(R.id.email)
    AppCompatEditText email;

    @BindView(R.id.username_layout)
    TextInputLayout usernameLayout;

    @BindView(R.id.username)
    AppCompatEditText username;

    @BindView(R.id.username_text)
    TextView usernameText;

    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;

    @BindView(R.id.birthday)
    TextView birthday;

    @BindView(R.id.city_layout)
    LinearLayout cityLayout;

    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.swt_private_profile)
    SwitchCompat privateProfile;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Database query for the current user; unplugModel unsubscribes it so a late result is not
     * delivered to a destroyed screen.
     */
    private Subscription subscriptionUser;
    /**
     * Latest username availability request; each keystroke cancels the previous one before
     * starting another, and unplugModel cancels any that is still pending.
     */
    private CheckUserNameRequest request;

    /**
     * Stays null until the database query in plugModel returns a row; the switch listener and
     * unplugModel skip their work while it is null.
     */
    DaoUser user;

    /**
     * Launches with request code 4015, which reaches the caller's onActivityResult, and slides the
     * screen in from the right.
     */
    public static void start(Activity activity, String openedFrom){
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("user_opened_from", openedFrom);
        activity.startActivityForResult(intent, 4015);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Carries the same extra as start but only returns the intent, so no request code or
     * transition is applied.
     */
    public static Intent buildStartIntent(Context context, String openedFrom){
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("user_opened_from", openedFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);
        unbinder = ButterKnife.bind(this);
        
        // initUI attaches the switch listener before plugModel can lead to setChecked, so that
        // call reaches the listener, whose guard ignores it when the value matches the row.
        parseIntent();
        initToolBar();
        initUI();
        plugModel();
    }

    private void initUI() {
        
        GeneralUtils.setupHideKeyBoard(this, overall);

        privateProfile.setOnCheckedChangeListener((combLayout, isChecked) -> {
            // Returns while the row is not loaded, and when the switch already equals the stored
            // flag, as when showUser sets it from the row. A null stored flag never matches, so
            // the first toggle always saves.
            if (user == null || (user.isPrivate != null && user.isPrivate == privateProfile.isChecked()))
                return;
            
            user.isPrivate = privateProfile.isChecked();
            // The local row is written first, then a background job is queued with the same value.
            DaoUser.updateCurrentUser(user);

            JobMgr.getMgr().addJobInBackground(new UpdateIsPrivateProfileJob(user.isPrivate));
        });
    }

    @Override
    protected void onDestroy() {
        // unplugModel reads the edit texts, so it must run before unbinder.unbind nulls those
        // fields.
        unplugModel();
        unbinder.unbind();
        super.onDestroy();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        intent.getStringExtra("user_opened_from");
    }

    private void plugModel() {

        RxSelect<DaoUser> selectUser = RxSelect.from(DaoUser.class);

        // The subscriber ignores a null result, which leaves user null and the fields empty.
        selectUser.where("uuid = ?", SessionUtils.getUid());

        // The query runs on a new thread and delivers its result on the main thread, where
        // showUser touches views.
        subscriptionUser = selectUser.executeSingle().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                user -> {
                    if (user != null) {
                        EditProfileActivity.this.user = user;
                        showUser();
                    }

                });
    }

    /**
     * Attached by showUser only when the loaded user has no username.
     */
    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(request != null)
                request.cancel();

            // The error is cleared first because unplugModel saves the username only when the
            // error is empty, so it must reflect the current text.
            username.setError(null);

            // More than 20 characters is rejected here without a request; exactly 20 still goes to
            // the server check.
            if(s.length() > 20){
                username.setError(getString(R.string.settings_username_too_long));
            }
            else if(TextUtils.isEmpty(username.getText().toString()))
                loading.setVisibility(View.GONE);
            else {
                // A visible spinner marks a check in progress, and unplugModel will not save the
                // username while it is shown.
                loading.setVisibility(View.VISIBLE);
                request = new CheckUserNameRequest(username.getText().toString());
                request.call(r -> {
                            // The reply sets an error only when ApiSignOn reports the name
                            // unavailable; a failed call shows the message for a null response, so
                            // the name counts as unusable.
                            if (!ApiSignOn.INSTANCE.isUserNameAvailable(r.response))
                                username.setError(ApiSignOn.INSTANCE.getUserNameErrorMessage(r.response));
                            loading.setVisibility(View.GONE);
                        }
                        , e -> {
                            loading.setVisibility(View.GONE);
                            username.setError(ApiSignOn.INSTANCE.getUserNameErrorMessage(null));
                        });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void unplugModel() {

        subscriptionUser.unsubscribe();

        if(request!=null)
            request.cancel();

        // Skips saving when the user row never loaded or an account deletion or deactivation was
        // confirmed.
        if(loggingOut || user == null)
            return;

        // The in-memory row keeps the raw text, but the name jobs receive it trimmed, so "  Ann "
        // is kept as typed and sent as "Ann".
        if(!firstname.getText().toString().equals(user.firstName)){
            user.firstName = firstname.getText().toString();
            JobMgr.getMgr().addJobInBackground(new UpdateFirstNameJob(user.firstName.trim()));
        }

        if(!lastname.getText().toString().equals(user.lastName)){
            user.lastName = lastname.getText().toString();
            JobMgr.getMgr().addJobInBackground(new UpdateLastNameJob(user.lastName.trim()));
        }

        // A changed email is saved only if StringUtils.isValidEmail accepts it; an invalid change
        // is dropped without notice.
        if(!email.getText().toString().equals(user.email) && StringUtils.isValidEmail(email.getText().toString())){
            user.email = email.getText().toString();
            JobMgr.getMgr().addJobInBackground(new UpdateEmailJob(user.email));
        }

        // Saved only when the name changed, no error is shown and no check is running. A user who
        // already had a name has an unfocusable field that holds that name, so this test is false
        // for them.
        if(!username.getText().toString().equals(user.userName) && TextUtils.isEmpty(username.getError()) && loading.getVisibility() != View.VISIBLE){
            user.userName = username.getText().toString();
            JobMgr.getMgr().addJobInBackground(new UpdateUserNameJob(user.userName));
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first so getSupportActionBar returns this toolbar's action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    /**
     * Makes showUser fill the edit texts only on its first call, so a later call cannot overwrite
     * what the user typed.
     */
    boolean textInputSet = false;

    private void showUser() {

        if(!textInputSet) {

            textInputSet = true;

            firstname.setText(user.firstName);
            lastname.setText(user.lastName);
            username.setText(user.userName);
            email.setText(user.email);

            // With no stored username the field stays editable and gets the watcher; otherwise an
            // "@name" label replaces it. The watcher is added after setText, so filling the field
            // does not start a check.
            if (user.userName == null || TextUtils.isEmpty(user.userName)) {
                username.addTextChangedListener(usernameWatcher);
            } else {
                usernameText.setText("@" + user.userName);
                usernameText.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.INVISIBLE);
                username.setFocusable(false);
            }
        }

        // Birthday and city are read from DaoUser.getMe() rather than the loaded row, and each
        // section is hidden when its value is null.
        if(DaoUser.getMe().birthday != null) {
            birthdayLayout.setVisibility(View.VISIBLE);
            birthday.setText(DateUtils.formatAge(DaoUser.getMe().birthday, false));
        }
        else
            birthdayLayout.setVisibility(View.GONE);

        if(DaoUser.getMe().city != null) {
            cityLayout.setVisibility(View.VISIBLE);
            city.setText(DaoUser.getMe().city);
        }
        else
            cityLayout.setVisibility(View.GONE);

        // A null privacy flag is shown as off.
        privateProfile.setChecked(user.isPrivate != null ? user.isPrivate : false);
    }

    @OnClick(R.id.delete_birthday)
    public void deleteBirthday(){
        JobMgr.getMgr().addJobInBackground(new DeleteBirthdayJob());
        // The section is hidden at once, without waiting for the job.
        birthdayLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.delete_city)
    public void deleteCity(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.location_map_remove_home_dialog_content);
        builder.positiveText(R.string.location_map_place_home_remove);
        builder.negativeText(R.string.cancel);
        // The home is removed only after confirmation, and the city section is hidden right after
        // the job is queued.
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            JobMgr.getMgr().addJobInBackground(new RemoveHomeJob());
            cityLayout.setVisibility(View.GONE);
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        MaterialDialog materialDialog = builder.build();
        materialDialog.show();
    }

    /**
     * Set when a deletion or deactivation is confirmed; unplugModel checks it so it queues no edit
     * jobs afterwards.
     */
    boolean loggingOut = false;

    @OnClick(R.id.delete_account)
    public void deleteAccount(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.delete_account_confirmation);
        builder.positiveText(R.string.delete_account);
        builder.negativeText(R.string.cancel);
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            // Set before the job is queued, so when the screen is later destroyed the pending
            // edits are discarded.
            loggingOut = true;
            JobMgr.getMgr().addJobInBackground(new DeleteAccountJob());
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        MaterialDialog materialDialog = builder.build();
        materialDialog.show();
    }

    @OnClick(R.id.deactivate_account)
    public void deactivateAccount(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.deactivate_account_confirmation);
        builder.positiveText(R.string.deactivate_account);
        builder.negativeText(R.string.cancel);
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            loggingOut = true;
            JobMgr.getMgr().addJobInBackground(new DeactivateAccountJob());
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        MaterialDialog materialDialog = builder.build();
        materialDialog.show();
    }
}
