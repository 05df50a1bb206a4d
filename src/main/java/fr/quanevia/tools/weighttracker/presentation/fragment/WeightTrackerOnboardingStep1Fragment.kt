/*
 * First onboarding step. It shows a header and a button, sends back presses to the activity, and
 * reports the button click to the activity or parent fragment implementing Step1Listener.
 */
package fr.quanevia.tools.weighttracker.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.HeaderButtonBinding

class WeightTrackerOnboardingStep1Fragment : Fragment() {

    interface Step1Listener {
        fun onNextClicked()
    }

    companion object {

        fun create() = WeightTrackerOnboardingStep1Fragment()
    }

    private var binding: HeaderButtonBinding? = null
    private val vBinding get() = binding!!

    private var listener: Step1Listener? = null

    private fun onBackClicked(view: View) {
        // Back goes through the activity's own back handling instead of popping this fragment
        // directly, so the activity decides what going back means.
        activity?.onBackPressed()
    }

    private fun onNextClicked(view: View) {
        listener?.onNextClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the activity before the parent fragment. If neither implements Step1Listener, the
        // existing listener is kept.
        listener = when {
            activity is Step1Listener -> activity as Step1Listener
            parentFragment is Step1Listener -> parentFragment as Step1Listener
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HeaderButtonBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.header.setOnBackClickListener(::onBackClicked)
        // Only this click moves the flow forward. With no listener attached, it does nothing.
        vBinding.button.setOnClickListener(::onNextClicked)
    }

}
