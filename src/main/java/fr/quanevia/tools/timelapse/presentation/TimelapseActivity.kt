package fr.quanevia.tools.timelapse.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import fr.quanevia.analytics.trackers.OpenTimelapseTracker
import fr.quanevia.tools.timelapse.presentation.gallery.TimelapseGalleryFragment
import fr.quanevia.tools.timelapse.presentation.onboarding.TimelapseOnboardingFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

/**
 * Host of the timelapse tool. The gallery swaps its screens in [R.id.fragment_container]; the
 * onboarding opens the editor in [R.id.content], the root, over it. The first screen is the gallery
 * once a timelapse is kept, the onboarding before ([TimelapseViewModel]).
 */
class TimelapseActivity : AppCompatActivity() {

    private val viewModel: TimelapseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.content
            addView(FrameLayout(context).apply { id = R.id.fragment_container }, MATCH_PARENT, MATCH_PARENT)
        })
        if (savedInstanceState == null) {
            val from = intent.getStringExtra(EXTRA_FROM).orEmpty()
            viewModel.load()
            lifecycleScope.launch {
                val screen = viewModel.screen.first { it != TimelapseViewModel.Screen.LOADING }
                supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        if (screen == TimelapseViewModel.Screen.GALLERY) TimelapseGalleryFragment.newInstance(from)
                        else TimelapseOnboardingFragment.newInstance(from)
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /**
         * Sends the "open timelapse" event with its source and (0-based) position, then opens the tool.
         */
        fun start(context: Context, from: String, position: Int?) {
            OpenTimelapseTracker(from, position)
            context.startActivity(Intent(context, TimelapseActivity::class.java).putExtra(EXTRA_FROM, from))
        }
    }
}
