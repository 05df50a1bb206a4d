/*
 * Hosts MyClubsFragment on a screen with its own back button. onCreate adds the fragment under the
 * tag "my_clubs" unless one already exists. The back image triggers the normal back behaviour.
 * Other activities open this screen through start().
 */
package fr.quanevia.business.network.ui.clubs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import fr.quanevia.R

class MyClubsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_clubs)

        val manager = supportFragmentManager
        // Added only when the fragment manager has not already restored one tagged "my_clubs".
        if (manager.findFragmentByTag("my_clubs") == null) {
            val transaction = manager.beginTransaction()
            transaction.add(R.id.container, MyClubsFragment.newInstance(), "my_clubs")
            transaction.commit()
        }

        findViewById<ImageView>(R.id.my_clubs_fragment_back).setOnClickListener {
            // The back image follows the same path as the system back action.
            onBackPressed()
        }
    }

    companion object {
        fun start(activity: Activity) {
            // Uses an explicit intent with no extras, so the screen takes no arguments.
            activity.startActivity(Intent(activity, MyClubsActivity::class.java))
        }
    }
}
