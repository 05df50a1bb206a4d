/*
 * Shows a screen that holds DiscoverClubsFragment below a header with a back image. Callers open
 * it through start from any activity.
 */
package fr.quanevia.business.network.ui.clubs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity

class DiscoverClubsActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, DiscoverClubsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_discover_clubs)

        // This adds the fragment only on first creation; on recreation the fragment
        // manager restores the one tagged "discover_clubs".
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.activity_discover_clubs_container, DiscoverClubsFragment.newInstance(), "discover_clubs")
            fragmentTransaction.commit()
        }

        // The back image calls onBackPressed, so tapping it closes the screen just like the system
        // back key.
        findViewById<ImageView>(R.id.discover_clubs_fragment_back).setOnClickListener {
            onBackPressed()
        }
    }
}
