package fr.quanevia.tools.calendar.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import app.resources.ColorResources
import android.view.View
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.analytics.trackers.OpenCalendarTracker

internal class CalendarActivity : AppCompatActivity() {

	private var containerId = View.NO_ID

	companion object {
		/**
		 * The tracker is created before launch, so opening is recorded even if the activity never
		 * starts.
		 */
		fun launch(context: Context, from: String, fromTap: String, articleId: String?, elementId: String? = null) {
			OpenCalendarTracker(from, fromTap, articleId)
			context.startActivity(Intent(context, CalendarActivity::class.java).apply {
				// A null elementId is still put, and the fragment receives null when no element is
				// targeted.
				putExtra("elementId", elementId)
			})
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		containerId = savedInstanceState?.getInt("containerId", View.NO_ID)?.takeIf { it != View.NO_ID } ?: View.generateViewId()

		// Light system bar icons are requested only when the theme is not dark.
		window?.applySystemBarColor(ColorResources.systemBarBackground, isDarkTheme().not())

		setContent {
			AndroidView(factory = { context ->
				FragmentContainerView(context).apply {
					// A stable id is needed because the fragment transaction targets the container
					// by id.
					id = containerId
				}.also {
					// A restored fragment made its view before this container existed; its view is
					// placed in it here. Otherwise the calendar fragment is added to the container.
					supportFragmentManager.onContainerAvailable(it)
					if (supportFragmentManager.findFragmentById(it.id) == null) supportFragmentManager.beginTransaction().apply {
						setReorderingAllowed(true)
						add(
							it.id,
							CalendarFragment.newInstance(intent.getStringExtra("elementId"), false)
						)
					}.commit()
				}
			})
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt("containerId", containerId)
	}

}
