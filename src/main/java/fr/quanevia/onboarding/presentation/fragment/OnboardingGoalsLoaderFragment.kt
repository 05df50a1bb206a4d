/*
 * Shows a spinner with a title formatted with the first name, or with an empty string when there
 * is none. It reports the start to the host as soon as the view exists, then reports completion
 * three seconds later through a main-thread Handler. The pending Runnable is removed when the view
 * is destroyed, so a torn-down view never reports completion. A view created again makes both
 * calls again.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.email.MaternityStatus
import fr.quanevia.R

/**
 * The loader shown while the user's program is "built" from her goals: it tells the host when it
 * starts and, after a short while, when it is done. Written from its caller (OnboardingActivity:
 * newInstance(firstname, maternityStatus), GoalsLoaderListener.onLoaderStarted/onLoaderCompleted).
 */
class OnboardingGoalsLoaderFragment : Fragment() {

    interface GoalsLoaderListener {
        fun onLoaderStarted()
        fun onLoaderCompleted()
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Uses a safe cast, so nothing happens if the fragment has no activity, or a host that is not
     * a listener, when this fires. The hard cast in onViewCreated throws in that case instead.
     */
    private val complete = Runnable { (activity as? GoalsLoaderListener)?.onLoaderCompleted() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = getString(R.string.onboarding_goals_loader_title, arguments?.getString(ARG_FIRSTNAME).orEmpty())
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as GoalsLoaderListener).onLoaderStarted()
        handler.postDelayed(complete, LOADER_DURATION_MS)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(complete)
        super.onDestroyView()
    }

    companion object {
        private const val ARG_FIRSTNAME = "firstname"
        private const val ARG_STATUS = "maternity_status"
        /**
         * The delay between onLoaderStarted and onLoaderCompleted.
         */
        private const val LOADER_DURATION_MS = 3_000L

        fun newInstance(firstname: String?, maternityStatus: MaternityStatus?) = OnboardingGoalsLoaderFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_FIRSTNAME, firstname)
                putString(ARG_STATUS, maternityStatus?.name)
            }
        }
    }
}
