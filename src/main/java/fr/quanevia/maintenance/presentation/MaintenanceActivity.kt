/*
 * A screen shown while the app is under maintenance. In onCreate it subscribes a listener to the
 * remote config, and once the snapshot's maintenance flag reads false it restarts the app at the
 * splash screen as a new task. The listener is detached in onDestroy, and the footer button sends
 * a feedback email.
 */
package fr.quanevia.maintenance.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FooterFadeBinding
import app.messaging.firebase.ConfigSubscriptions
import com.google.firebase.database.DataSnapshot
import fr.quanevia.listeners.FirebaseEventListener
import fr.quanevia.splash.presentation.SplashActivity
import fr.quanevia.utils.FeedbackEmailSender

class MaintenanceActivity : AppCompatActivity() {

	private lateinit var binding: FooterFadeBinding

	private val maintenanceListener: FirebaseEventListener = createMaintenanceListener()

	private fun createMaintenanceListener(): FirebaseEventListener {
		return object : FirebaseEventListener() {
			override fun onDataChange(dataSnapshot: DataSnapshot) {
				try {
					// If the value is missing or not a boolean, the exception is swallowed and the
					// screen stays as it is.
					val maintenance = dataSnapshot.child("maintenance").getValue(Boolean::class.java)!!
					if (!maintenance) {
						SplashActivity.startAsNewTask(this@MaintenanceActivity)
					}
				} catch (ignored: Exception) {
				}
			}
		}
	}

	private fun addListener() {
		ConfigSubscriptions.subscribeConfig(maintenanceListener)
	}

	private fun onRetryClicked(view: View) {
		FeedbackEmailSender.sendFeedbackEmail(this, FeedbackEmailSender.FeedbackReason.MAINTENANCE)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FooterFadeBinding.inflate(layoutInflater)
		setContentView(binding.root)
		addListener()
		binding.footerButton.setOnClickListener {
			onRetryClicked(it)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		maintenanceListener.detachListener()
	}

	companion object {

		fun launch(context: Context) {
			val intent = Intent(context, MaintenanceActivity::class.java)
			// These flags let a non-activity context start this screen, and they clear the
			// existing task so this screen becomes its only activity.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			context.startActivity(intent)
		}
	}
}
