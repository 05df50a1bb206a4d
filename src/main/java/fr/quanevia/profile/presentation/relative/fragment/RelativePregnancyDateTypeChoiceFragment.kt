/*
 * Offers three buttons for choosing which kind of pregnancy date will be entered and reports the
 * choice to a DateTypeListener. The listener is taken from the activity or parent fragment in
 * onAttach and cleared in onDestroy, and the view binding exists only between onCreateView and
 * onDestroyView. The onboarding flag stored by newInstance decides whether the back header is
 * hidden.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ChoiceScreenBinding
import fr.quanevia.utils.AppInfo

class RelativePregnancyDateTypeChoiceFragment : Fragment() {

    interface DateTypeListener {
        fun onLastPeriodChosen()
        fun onConceptionChosen()
        fun onDueDateChosen()
    }

    private var _binding: ChoiceScreenBinding? = null
    private val binding: ChoiceScreenBinding
        get() = checkNotNull(_binding)

    private var listener: DateTypeListener? = null

    companion object {
        private const val VISIBILITY_GONE = 8
        private const val KEY_ONBOARDING = "isOnboarding"

        fun newInstance(isOnboarding: Boolean): RelativePregnancyDateTypeChoiceFragment {
            val fragment = RelativePregnancyDateTypeChoiceFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_ONBOARDING, isOnboarding)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is preferred over the parent fragment. When neither implements
        // DateTypeListener, the current value is kept, and a null listener makes the choice
        // buttons do nothing.
        listener = when {
            activity is DateTypeListener -> activity as DateTypeListener
            parentFragment is DateTypeListener -> parentFragment as DateTypeListener
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChoiceScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // A missing flag reads as false, so the header is shown.
        val isOnboarding = requireArguments().getBoolean(KEY_ONBOARDING, false)
        binding.header.visibility =
            if (isOnboarding) VISIBILITY_GONE else View.VISIBLE

        AppInfo.hideKeyboardForActivity(activity)

        binding.header.setOnBackClickListener {
            activity?.onBackPressed()
        }

        // The buttons map by position: choiceThird to last period, choiceSecond to due date,
        // choiceFirst to conception. Each marks its view selected before notifying, and nothing
        // here clears that flag.
        binding.choiceThird.setOnClickListener { view ->
            view.isSelected = true
            listener?.onLastPeriodChosen()
        }

        binding.choiceSecond.setOnClickListener { view ->
            view.isSelected = true
            listener?.onDueDateChosen()
        }

        binding.choiceFirst.setOnClickListener { view ->
            view.isSelected = true
            listener?.onConceptionChosen()
        }
    }
}
