/*
 * Hosts one of four local feed fragments, chosen by the "viewType" string extra that start() puts
 * in the intent. onCreate sets the matching title and swaps a new fragment into the container. An
 * unknown or missing value leaves the title unset and the container empty. The back control in the
 * layout acts like system back.
 */
package fr.quanevia.business.local

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity

class LocalActivity : BaseActivity() {
    companion object {

        /**
         * The viewType passed here must be one of the strings matched in onCreate: "posts",
         * "moms", "events" or "pois".
         */
        fun start(activity: Activity, viewType: String) {
            val intent = Intent(activity, LocalActivity::class.java)
            intent.putExtra("viewType", viewType)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_local)
        ButterKnife.bind(this)

        val viewType = intent.getStringExtra("viewType")
        // Replace runs on every onCreate, including recreation, so a fresh fragment takes the
        // place of any restored one.
        when (viewType) {
            "posts" -> {
                findViewById<TextView>(R.id.local_title).setText(R.string.tab_title_posts)
                supportFragmentManager.beginTransaction().replace(R.id.local_fragment_container, LocalPostsFragment()).commit()
            }
            "moms" -> {
                findViewById<TextView>(R.id.local_title).setText(R.string.tab_title_moms)
                supportFragmentManager.beginTransaction().replace(R.id.local_fragment_container, LocalMomsFragment()).commit()
            }
            "events" -> {
                findViewById<TextView>(R.id.local_title).setText(R.string.tab_title_events)
                supportFragmentManager.beginTransaction().replace(R.id.local_fragment_container, LocalEventsFragment()).commit()
            }
            "pois" -> {
                findViewById<TextView>(R.id.local_title).setText(R.string.tab_title_places)
                supportFragmentManager.beginTransaction().replace(R.id.local_fragment_container, LocalPOIsFragment()).commit()
            }
        }
    }


    @OnClick(R.id.back)
    fun onBackClicked() {
        onBackPressed()
    }
}
