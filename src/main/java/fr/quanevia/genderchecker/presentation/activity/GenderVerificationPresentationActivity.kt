/*
 * Shows the introduction to gender verification; its button starts GenderVerificationActivity
 * through a result launcher. A RESULT_OK from that screen is passed on to this screen's own
 * caller, and then this screen finishes. Any other result leaves this screen open, so the user can
 * start again.
 */
package fr.quanevia.genderchecker.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreateAccountStartGenderVerificationTracker
import util.StatusBarUtils
import xm.GenderVerificationPresentationBinding

class GenderVerificationPresentationActivity : AppCompatActivity() {

	private lateinit var binding: GenderVerificationPresentationBinding

	/**
	 * Registered in a property initializer because registerForActivityResult must be called before
	 * the activity reaches STARTED.
	 */
	private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		onVerificationResult(result)
	}

	private fun startVerification(view: View) {
		GenderVerificationActivity.launch(this, resultLauncher)
	}

	private fun onVerificationResult(result: ActivityResult) {
		// A cancelled verification, such as a denied permission or going back, keeps this screen
		// open.
		if (result.resultCode == RESULT_OK) {
			setResult(RESULT_OK)
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window?.let {
			StatusBarUtils.setStatusBarColor(
				window = it,
				colorRes = R.color.color_core_background_simple,
				isLight = !StatusBarUtils.isDarkMode(this)
			)
		}
		binding = GenderVerificationPresentationBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.startVerificationButton.setOnClickListener(::startVerification)
		CreateAccountStartGenderVerificationTracker()
	}

	companion object {

		fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
			val intent = Intent(context, GenderVerificationPresentationActivity::class.java)
			launcher.launch(intent)
		}
	}
}
