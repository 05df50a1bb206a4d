package fr.quanevia.tools.ralrimex.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import fr.quanevia.analytics.trackers.OpenRalriMexTracker
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainFragment
import resources.R

/**
 * Host of the baby-names tool: the main screen fills [R.id.ID_FRAGMENT_CONTAINER] (the favorites
 * page opens the survey in its place), and the survey screen, which the main screen opens through
 * the activity's fragment manager, stacks over it in [R.id.surveyContainer].
 */
class RalriMexActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(FrameLayout(context).apply { id = R.id.ID_FRAGMENT_CONTAINER }, MATCH_PARENT, MATCH_PARENT)
            addView(FrameLayout(context).apply { id = R.id.surveyContainer }, MATCH_PARENT, MATCH_PARENT)
        })
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.ID_FRAGMENT_CONTAINER, RalriMexMainFragment.newInstance(false))
            }
        }
    }

    companion object {
        /**
         * Sends the "open baby names" event with its source and (0-based) position, then opens the tool.
         */
        fun start(context: Context, from: String, position: Int?) {
            OpenRalriMexTracker(from, position)
            context.startActivity(Intent(context, RalriMexActivity::class.java))
        }
    }
}
