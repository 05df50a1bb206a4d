/*
 * Runs a two-step flow that asks for a first name, then a user name, swapping the two fragments in
 * one container. It then queues background jobs to save both values and finishes with RESULT_OK.
 * State is kept in the name and username fields. onFirstNameSelected stores the first name and
 * opens the user name step, seeded with that name, and onUserNameSelected stores the user name and
 * saves. Back from the first step cancels the activity, back from the second returns to the first,
 * and the system back key does nothing.
 */
package fr.quanevia.business.settings.ui.mandatory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.settings.ui.mandatory.RequestFirstNameFragment;
import fr.quanevia.business.settings.ui.mandatory.RequestUserNameFragment;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.jobs.user.UpdateFirstNameJob;
import fr.quanevia.jobs.user.UpdateUserNameJob;
import fr.quanevia.log.Logger;
import fr.quanevia.utils.Constants;
import fr.quanevia.utils.GeneralUtils;

public class RequestInformationActivity extends BaseActivity implements RequestFirstNameFragment.RequestFirstNameListener, RequestUserNameFragment.RequestUserNameListener {
	@BindView(R.id.overall) CoordinatorLayout overall;

	/**
	 * The first name from step one, null until that step completes; it is also reused to refill
	 * the first step on return.
	 */
	private String name;
	private String username;
	private MaterialDialog dialog;
	private Unbinder unbinder;

	//------------------------------------------------------------------------------------------------
	// Methods
	//------------------------------------------------------------------------------------------------
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_information);

		unbinder = ButterKnife.bind(this);
		initView();
	}

	@Override protected void onDestroy() {
		// Unbinding comes before super so the overall reference bound in onCreate is cleared while
		// the activity is still valid.
		unbinder.unbind();
		super.onDestroy();
	}

	private void initView() {
		GeneralUtils.setupHideKeyBoard(this, overall);
		displayRequestFirstName();
	}

	private void displayRequestFirstName() {
		RequestFirstNameFragment fragment = new RequestFirstNameFragment();
		// The extras are written into the activity's own intent and then copied as the fragment
		// arguments, so each step sees the latest stored name.
		getIntent().putExtra(Constants.EXTRA_FIRST_NAME, name);
		fragment.setArguments(getIntent().getExtras());

		// Sliding in from the left marks a move back to the first step, and
		// commitAllowingStateLoss lets the swap go ahead even after the state has been saved.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
				.replace(2131297907, fragment)
				.commitAllowingStateLoss();
	}

	private void displayRequestUserName() {
		RequestUserNameFragment fragment = new RequestUserNameFragment();
		// The first name is passed as the base of the suggested user name
		getIntent().putExtra("fr.quanevia.EXTRA_USER_NAME", name);
		fragment.setArguments(getIntent().getExtras());

		// The opposite slide direction from the first step shows forward movement through the
		// flow.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
				.replace(2131297907, fragment)
				.commitAllowingStateLoss();
	}

	public void returnToPreviousAction() {
		// The empty intent carries no data, so callers learn only that the flow completed.
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	//------------------------------------------------------------------------------------------------
	// Callback methods
	//------------------------------------------------------------------------------------------------
	@Override public void onFirstNameSelected(String firstName) {
		name = firstName;
		displayRequestUserName();
	}

	@Override public void onFirstNameBackClicked() {
		// Cancelling from the first step ends the flow without saving anything.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override public void onUserNameSelected(String userName) {
		username = userName;
		saveInformation();
	}

	@Override public void onUserNameBackClicked() {
		displayRequestFirstName();
	}

	@Override public void onBackPressed() {
		// Do not close the current activity
	}

	//------------------------------------------------------------------------------------------------
	// Specific methods
	//------------------------------------------------------------------------------------------------
	private void saveInformation() {
		Logger.INSTANCE.log("RequestInformationActivity", "RequestInformationActivity - set username : " + username, true);
		// Both values are trimmed before queuing, and the jobs run in the background, so the
		// activity finishes without waiting for them to complete.
		JobMgr.getMgr().addJobInBackground(new UpdateFirstNameJob(name.trim()));
		JobMgr.getMgr().addJobInBackground(new UpdateUserNameJob(username.trim()));

		returnToPreviousAction();
	}

	//------------------------------------------------------------------------------------------------
	// Override methods
	//------------------------------------------------------------------------------------------------
	@Override public void onPause() {
		super.onPause();
		hideLoader();

		if (dialog != null) {
			dialog.dismiss();
		}
	}

	//------------------------------------------------------------------------------------------------
	// Static methods
	//------------------------------------------------------------------------------------------------
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, RequestInformationActivity.class);
		// Callers receive the outcome in onActivityResult under request code 4042, either
		// RESULT_OK after a save or RESULT_CANCELED.
		activity.startActivityForResult(intent, 4042);
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
