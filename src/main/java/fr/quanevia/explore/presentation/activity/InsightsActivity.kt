/*
 * Shows the insights screen the same way: onCreate tints the system bar, sets an inflated
 * container layout as content and puts an InsightsFragment in it; the companion start opens it.
 */
package fr.quanevia.explore.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.ContainerBinding
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.explore.presentation.fragment.InsightsFragment

class InsightsActivity : AppCompatActivity() {
    private lateinit var binding: ContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.SYSTEM_BAR, !isDarkTheme())
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction()
            .replace(binding.root.id, InsightsFragment.newInstance(true))
            .commit()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen always opens with the same
         * fragment argument.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, InsightsActivity::class.java))
        }
    }
}
