/*
 * Hosts a single GroupFragment for one club, built from intent extras. The two companion starters
 * write those extras, and onCreate reads them back in the same keys. A caller can pass either a
 * full Club or only its id. The fragment always receives a non-null club id and origin.
 */
package fr.quanevia.feed.presentation.club.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerBinding2
import fr.quanevia.models.Club

class GroupActivity : AppCompatActivity() {
	companion object GroupActivityCompanion {
		private const val EXTRA_CLUB_ID = "EXTRA_CLUB_ID"
		private const val EXTRA_CLUB = "EXTRA_CLUB"
		private const val FROM = "FROM"
		private const val WAS_RECOMMENDED = "WAS_RECOMMENDED"
		/**
		 * Passes no Club object, so onCreate hands the fragment a null club and the id from this
		 * extra.
		 */
		fun startWithClubId(context: Context, clubId: String, from: String, wasRecommended: Boolean? = null) {
			val intent = Intent(context, GroupActivity::class.java)
			intent.putExtra(FROM, from)
			intent.putExtra(EXTRA_CLUB_ID, clubId)
			// A null wasRecommended reads back as false in onCreate.
			intent.putExtra(WAS_RECOMMENDED, wasRecommended)
			context.startActivity(intent)
		}

		fun startWithClub(context: Context, club: Club, from: String, wasRecommended: Boolean?) {
			val intent = Intent(context, GroupActivity::class.java)
			intent.putExtra(FROM, from)
			intent.putExtra(WAS_RECOMMENDED, wasRecommended)
			// The cast picks the Parcelable overload of putExtra, so getParcelableExtra can
			// restore the object.
			intent.putExtra(EXTRA_CLUB, club as android.os.Parcelable)
			// Writing the uuid too keeps the id extra present even when the parcelled club is
			// lost.
			intent.putExtra(EXTRA_CLUB_ID, club.uuid)
			context.startActivity(intent)
		}
	}

	private lateinit var binding: FragmentContainerBinding2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FragmentContainerBinding2.inflate(layoutInflater)
		setContentView(binding.root)
		val club = intent.getParcelableExtra<Club>(EXTRA_CLUB)
		supportFragmentManager
			.beginTransaction()
			.replace(binding.root.id, GroupFragment.newInstance(
					club = club,
					clubId = club?.uuid ?: intent.getStringExtra(EXTRA_CLUB_ID)!!,
					from = intent.getStringExtra(FROM)!!,
					wasRecommended = intent.getBooleanExtra(WAS_RECOMMENDED, false))
			)
			.commit()
	}
}
