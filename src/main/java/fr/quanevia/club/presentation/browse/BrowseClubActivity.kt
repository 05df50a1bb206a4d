/*
 * Hosts BrowseClubFragment as a full screen. onCreate inflates a plain host layout, tints the
 * system bars to suit the current theme, and places a new fragment inside the root view.
 */
package fr.quanevia.club.presentation.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.SimpleFragmentHostBinding
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

class BrowseClubActivity : AppCompatActivity() {
    private lateinit var binding: SimpleFragmentHostBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BrowseClubActivity::class.java))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SimpleFragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The second argument is the negated dark-theme check, so it is true on a light theme.
        window?.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())

        supportFragmentManager.beginTransaction()
            .replace(
                binding.root.id,
                BrowseClubFragment.newInstance()
            )
            .commit()
    }
}
