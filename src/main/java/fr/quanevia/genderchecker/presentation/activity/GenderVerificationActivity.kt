/*
 * Runs the selfie screen of gender verification: it gets the camera permission, starts FaceCamera,
 * hands each captured bitmap to the view model and renders the view model's state as upload or
 * processing progress and as a result dialog. The dialog's confirmation returns through
 * onConfirmed, which either resets the camera for another try or gives RESULT_OK to the caller and
 * finishes. The visibility of the back button doubles as a lock: it is hidden from capture until
 * reset, and while it is hidden both it and system back do nothing.
 */
package fr.quanevia.genderchecker.presentation.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import listeners.ResultDialogListener
import dp.GenderVerificationViewModel
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreateAccountStartGenderCameraTracker
import fr.quanevia.analytics.trackers.CreateAccountVerifiedGenderTracker
import fr.quanevia.analytics.trackers.VerifyGenderRetryTracker
import fr.quanevia.analytics.trackers.VerifyGenderTakeSelfieTracker
import fr.quanevia.genderchecker.presentation.dialog.GenderVerificationResultBottomDialog
import fr.quanevia.genderchecker.presentation.view.FaceCamera
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.StatusBarUtils
import xm.GenderVerificationBinding

class GenderVerificationActivity: AppCompatActivity(), FaceCamera.PictureListener, ResultDialogListener {

	private lateinit var binding: GenderVerificationBinding

	private val viewModel: GenderVerificationViewModel by viewModel()

	/**
	 * Every listed permission must be granted; with only CAMERA in the list, this is a single
	 * check.
	 */
	private fun hasPermissions(): Boolean = REQUIRED_PERMISSIONS.all {
		ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
	}

	private fun initViewModel() {
		lifecycleScope.launch {
			// Collection runs only while the activity is at least STARTED and restarts after each
			// stop, so no views or dialogs are touched while it is in the background.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.state.collect { state ->
					when (state) {
						GenderVerificationViewModel.State.Idle -> {}
						is GenderVerificationViewModel.State.Error -> {
							// The state is reset before the dialog is shown, so a restarted
							// collection does not find this Error still pending and show a second
							// dialog.
							viewModel.resetState()
							val canRetry = state.canRetry
							// When canRetry is false, the banned title and description are shown
							// and the button is null instead of the selfie button.
							GenderVerificationResultBottomDialog.showDialog(
								title = if (canRetry) R.string.generic_error_title else R.string.gender_checker_error_verification_title_banned,
								message = if (canRetry) R.string.gender_checker_error_verification_retry else R.string.gender_checker_error_verification_description_banned,
								button = if (canRetry) R.string.take_a_selfie else null,
								fragmentManager = supportFragmentManager,
							)
						}
						is GenderVerificationViewModel.State.Progress -> {
							val progress = state.progress
							// A null progress means no upload is running, so both the info text
							// and the progress layout are hidden.
							if (progress != null) {
								binding.genderVerificationProcessInfo.visibility = View.VISIBLE
								binding.genderVerificationProgressLayout.visibility = View.VISIBLE
								// Past 90%, the upload is done and the server is processing the selfie
								if (progress > 90) {
									binding.genderVerificationProcessInfo.setText(R.string.verifing_your_selfie)
									binding.genderVerificationSendingProgressBar.visibility = View.GONE
									binding.genderVerificationProcessingProgressBar.visibility = View.VISIBLE
								} else {
									binding.genderVerificationProcessInfo.setText(R.string.uploading_your_selfie)
									binding.genderVerificationSendingProgressBar.visibility = View.VISIBLE
									binding.genderVerificationProcessingProgressBar.visibility = View.GONE
									// Only this branch feeds the sending bar: 45 shows the
									// uploading text and sets the bar to 45, while 95 hides that
									// bar and shows the processing one.
									binding.genderVerificationSendingProgressBar.progress = progress
								}
							} else {
								binding.genderVerificationProcessInfo.visibility = View.GONE
								binding.genderVerificationProgressLayout.visibility = View.GONE
							}
						}
						// Success shows a dialog with no retry wording; what follows is decided in
						// onConfirmed.
						GenderVerificationViewModel.State.Success -> {
							viewModel.resetState()
							GenderVerificationResultBottomDialog.showDialog(
								icon = R.drawable.ic_check_circle,
								iconTint = R.color.quanevia_gold,
								title = R.string.gender_checker_verification_ok,
								button = R.string.continue_label,
								fragmentManager = supportFragmentManager,
							)
						}
					}
				}
			}
		}
	}

	/**
	 * Takes a View only so that it can be passed as ::onBackClick to setOnClickListener.
	 */
	private fun onBackClick(view: View) {
		finish()
	}

	/**
	 * Brings back the pre-capture screen: it shows the back button again, which unlocks back
	 * navigation, hides the progress views and restarts the preview.
	 */
	private fun resetCamera() {
		binding.genderVerificationBack.visibility = View.VISIBLE
		binding.genderVerificationProcessInfo.visibility = View.GONE
		binding.genderVerificationProgressLayout.visibility = View.GONE
		binding.faceCamera.resetPreview()

	}

	/* =========================
	 * FaceCamera.OnPicture
	 * ========================= */

	override fun onPictureReady(bitmap: Bitmap) {
		VerifyGenderTakeSelfieTracker()
		// Hiding the back button also makes onBackPressed ignore system back until resetCamera
		// shows it again.
		binding.genderVerificationBack.visibility = View.GONE
		viewModel.verify(bitmap)
	}

	override fun onConfirmed() {
		// Both the error dialog and the success dialog report here; the view model's canRetry
		// chooses between another capture and finishing with RESULT_OK.
		if (viewModel.canRetry()) {
			VerifyGenderRetryTracker()
			resetCamera()
		} else {
			setResult(RESULT_OK)
			finish()
			CreateAccountVerifiedGenderTracker()
		}
	}

	/* =========================
	 * Lifecycle
	 * ========================= */

	override fun onBackPressed() {
		// System back is honoured only while the back button is visible, so it is ignored during
		// upload and processing.
		if (binding.genderVerificationBack.visibility == View.VISIBLE) {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = GenderVerificationBinding.inflate(layoutInflater)
		window?.let {
			StatusBarUtils.setStatusBarColor(
				window = it,
				colorRes = R.color.quanevia_black,
				isLight = false
			)
		}
		setContentView(binding.root)
		initViewModel()
		binding.genderVerificationBack.setOnClickListener(::onBackClick)
		// If the permission is already granted the camera starts now; otherwise it starts from
		// onRequestPermissionsResult.
		if (hasPermissions()) {
			binding.faceCamera.startCamera(this, this)
		} else {
			ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, RC_PERMISSION)
		}
		CreateAccountStartGenderCameraTracker()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// A denial finishes the activity without setting a result, so the caller receives the
		// default RESULT_CANCELED.
		if (requestCode == RC_PERMISSION) {
			if (hasPermissions()) {
				binding.faceCamera.startCamera(this, this)
			} else {
				finish()
			}
		}
	}


	companion object {

		private const val RC_PERMISSION = 10

		private val REQUIRED_PERMISSIONS = arrayOf(
			Manifest.permission.CAMERA,
		)

		/**
		 * The launch goes through the caller's registered launcher, so the caller receives the
		 * RESULT_OK set in onConfirmed.
		 */
		fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
			val intent = Intent(context, GenderVerificationActivity::class.java)
			launcher.launch(intent)
		}
	}
}
