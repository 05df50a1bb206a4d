package fr.quanevia.notification.presentation.demand.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.HeaderFrameBinding
import fr.quanevia.notification.presentation.demand.fragment.DemandsFragment
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

/**
 * Hosts DemandsFragment under a header with a back button.
 */
class DemandsActivity : AppCompatActivity() {

    private lateinit var binding: HeaderFrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HeaderFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The second argument is true only when the app is not in dark theme.
        window?.let { w -> w.applySystemBarColor(ColorResources.systemBarBackground, !isDarkTheme()) }

        binding.header.setOnBackClickListener { onBackPressed() }

        // This runs on every creation, including recreation, so any fragment restored into the
        // container is replaced by a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.frame.id, DemandsFragment())
            .commit()
    }

    companion object {

        /**
         * Starts the screen without extras; the fragment loads its own data.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, DemandsActivity::class.java))
        }
    }
}
