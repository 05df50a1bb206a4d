/*
 * Hosts RecommendationTopicsFragment in a single container and chooses the fragment variant from
 * boolean intent extras that the companion starters set. When the fragment calls back through
 * Callbacks, the screen reports RESULT_OK and closes.
 */
package fr.quanevia.topic.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerBinding7
import app.resources.ColorResources
import androidx.activity.result.ActivityResultLauncher
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.topic.presentation.fragment.RecommendationTopicsFragment

class RecommendationTopicsActivity : AppCompatActivity(), RecommendationTopicsFragment.Callbacks {
    private lateinit var binding: FragmentContainerBinding7

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.systemBarColor, !isDarkTheme())
        binding = FragmentContainerBinding7.inflate(this.layoutInflater)
        setContentView(binding.root)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and a second replace would rebuild it.
        if (savedInstanceState == null) with(supportFragmentManager.beginTransaction()) {
            // pregnantGaveBirth is checked first, so if both extras are true the gave-birth
            // variant wins. If neither extra is set, the default instance is used.
            val fr = when {
                intent.getBooleanExtra("pregnantGaveBirth", false) ->
                    RecommendationTopicsFragment.newInstancePregnantGaveBirth()
                intent.getBooleanExtra("tryingBecamePregnant", false) -> RecommendationTopicsFragment.newInstanceTryingBecamePregnant()
                else -> RecommendationTopicsFragment.newInstance()
            }
            replace(binding.fragmentContainer.id, fr)
            commit()
        }
    }

    override fun onFinished() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    companion object {
        /**
         * Only this starter returns the result to a caller's launcher. The two starters below use
         * startActivity, so the result codes set here reach no one.
         */
        fun startForResult(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, RecommendationTopicsActivity::class.java))
        }

        fun startAfterBirth(context: Context) {
            val intent = Intent(context, RecommendationTopicsActivity::class.java)
            intent.putExtra("pregnantGaveBirth", true)
            context.startActivity(intent)
        }

        fun startWhileTrying(context: Context) {
            val intent = Intent(context, RecommendationTopicsActivity::class.java)
            intent.putExtra("tryingBecamePregnant", true)
            context.startActivity(intent)
        }
    }
}
