/*
 * Shows GroupSearchFragment for the club id passed by startSearch. When that id is missing or
 * empty, the activity closes without adding any fragment.
 */
package fr.quanevia.feed.presentation.club.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentHostBinding2
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

class GroupSearchActivity : AppCompatActivity() {
	private lateinit var binding: FragmentHostBinding2

	companion object Navigator {
		private const val EXTRA_CLUB_ID = "extraClubId"

		fun startSearch(activity: Activity, clubId: String) {
			val intent = Intent(activity, GroupSearchActivity::class.java)
				.apply { putExtra(EXTRA_CLUB_ID, clubId) }
			activity.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Passes the negation of the dark-theme check along with the system bar color.
		window?.apply { applySystemBarColor(ColorResources.systemBar, !context.isDarkTheme()) }
		binding = FragmentHostBinding2.inflate(layoutInflater)
		setContentView(binding.root)
		val clubId = intent.getStringExtra(EXTRA_CLUB_ID)
		// The return also skips the fragment transaction, so the fragment never gets an empty id.
		if (clubId.isNullOrEmpty()) {
			finish()
			return
		}
		supportFragmentManager.beginTransaction()
			.replace(binding.root.id, GroupSearchFragment.newInstance(clubId))
			.commit()
	}
}
