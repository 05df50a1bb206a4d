/*
 * Offers three maternity-status choices and a login entry on one onboarding screen. Each choice
 * button marks itself selected and reports its MaternityStatus to the host activity, which must
 * implement OnboardingWhatMomListener. The login button opens the sign-in activity using the
 * host's current intent. The binding exists only between onCreateView and onDestroyView.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding2.ChoiceBinding
import fr.quanevia.analytics.trackers.LogInStartTracker
import fr.quanevia.onboarding.presentation.activity.OnboardingSignInActivity
import fr.quanevia.utils.AppInfo
import app.email.MaternityStatus

class OnboardingWhatMomFragment : Fragment() {

    private var binding: ChoiceBinding? = null
    private val binder get() = binding!!

    companion object {
        fun newInstance() = OnboardingWhatMomFragment()
    }

    private fun bindButtons() {
        // Dismisses any keyboard left open from a previous step when this screen binds.
        AppInfo.hideKeyboardForActivity(activity)

        binder.onboardingWhatMomLogin.run {
            isVisible = true

            setOnClickListener {
                // A tracker is created on each login tap, before the sign-in screen is started.
                LogInStartTracker()
                // Does nothing when the fragment is no longer attached, because activity is then
                // null.
                activity?.run {
                    OnboardingSignInActivity.start(this, intent)
                }
            }
        }

        // Buttons map to statuses in this way: the second is PREGNANT, the third is IS_TRYING and
        // the first is MOM. Each one sets its own selected state before notifying the host, and
        // nothing here clears the selection on the other buttons.
        binder.secondChoice.setOnClickListener { target ->
            target.isSelected = true
            (requireActivity() as OnboardingWhatMomListener).onMomTypeSelected(MaternityStatus.PREGNANT)
        }
        binder.thirdChoice.setOnClickListener { target ->
            target.isSelected = true
            (requireActivity() as OnboardingWhatMomListener).onMomTypeSelected(MaternityStatus.IS_TRYING)
        }
        binder.firstChoice.setOnClickListener { target ->
            target.isSelected = true
            (requireActivity() as OnboardingWhatMomListener).onMomTypeSelected(MaternityStatus.MOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChoiceBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        // Clears the binding so the view hierarchy is not held after destruction.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
    }

    interface OnboardingWhatMomListener {
        fun onMomTypeSelected(type: MaternityStatus)
    }
}
