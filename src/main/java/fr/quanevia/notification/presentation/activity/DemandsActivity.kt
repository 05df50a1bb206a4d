/*
 * Hosts the demands list in a full-screen activity. It inflates its layout, matches the system
 * bars to the theme, and puts a fresh DemandsFragment in the frame container. The toolbar back
 * button goes through the normal back handling. Other screens open it through start.
 */
package fr.quanevia.notification.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import databinding.DemandsBinding
import fr.quanevia.R
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.notification.presentation.demand.fragment.DemandsFragment

class DemandsActivity : AppCompatActivity() {

    private lateinit var binding: DemandsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DemandsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Light system-bar icons are asked for only when the theme is not dark.
        window?.let {
            val isLight = !isDarkTheme()
            it.applySystemBarColor(R.color.color_core_background_simple, isLight)
        }

        binding.toolbar.setOnBackClickListener { onBackClicked(it) }

        // On recreation this replaces any fragment already restored in the container with a new
        // one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.demands_frame_layout, DemandsFragment())
            .commit()
    }

    private fun onBackClicked(view: View) = with(view) {
        onBackPressed()
    }

    companion object {
        /**
         * Needs an Activity, so no new-task flag is required.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, DemandsActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
