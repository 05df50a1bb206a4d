package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.email.MaternityStatus
import fr.quanevia.R

/**
 * The onboarding "goals" pause: tells the user she is more likely to reach her goals with the
 * app, then continues. Written from its caller (OnboardingActivity: newInstance(maternityStatus)
 * and GoalsInformationListener.onGoalsContinued, tracked as "youre 3x more likely to achieve
 * your pregnancy goals").
 */
class OnboardingGoalsInformationFragment : Fragment() {

    interface GoalsInformationListener {
        fun onGoalsContinued()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val status = arguments?.getString(ARG_STATUS)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                id = R.id.onboarding_goals_title
                gravity = Gravity.CENTER
                setText(
                    if (status == MaternityStatus.IS_TRYING.name) R.string.onboarding_goals_information_trying
                    else R.string.onboarding_goals_information
                )
            })
            addView(Button(context).apply {
                id = R.id.onboarding_goals_continue
                setText(R.string.onboarding_confirm)
                setOnClickListener { (requireActivity() as GoalsInformationListener).onGoalsContinued() }
            })
        }
    }

    companion object {
        private const val ARG_STATUS = "maternity_status"

        fun newInstance(maternityStatus: MaternityStatus?) = OnboardingGoalsInformationFragment().apply {
            arguments = Bundle().apply { putString(ARG_STATUS, maternityStatus?.name) }
        }
    }
}
