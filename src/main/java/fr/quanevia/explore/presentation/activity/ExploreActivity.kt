/*
 * Shows the explore screen: onCreate tints the system bar, sets an inflated frame layout as
 * content and fills it with an ExploreFragment; the companion start opens it.
 */
package fr.quanevia.explore.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FrameBinding
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.explore.presentation.fragment.ExploreFragment

class ExploreActivity : AppCompatActivity() {
    private lateinit var binding: FrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.SYSTEM_BAR, !isDarkTheme())
        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout root's own id is the fragment container; this replace runs on each onCreate,
        // so a recreated activity swaps in a fresh fragment.
        supportFragmentManager.beginTransaction()
            .replace(binding.root.id, ExploreFragment.newInstance(true))
            .commit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExploreActivity::class.java))
        }
    }
}
