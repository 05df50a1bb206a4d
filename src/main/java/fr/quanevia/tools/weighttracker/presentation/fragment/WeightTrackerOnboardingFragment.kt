/*
 * Runs a two-step onboarding inside this fragment's own child fragment manager and reports when it
 * is done. Step 1 is added when the view is first created. Step 1's next click adds step 2 on top
 * of it in the same container. Step 2's finish is forwarded to whichever activity or parent
 * fragment implements OnboardingListener. Every step goes onto the child back stack, so popStep
 * lets a host go back one step at a time before leaving the flow.
 */
package fr.quanevia.tools.weighttracker.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FragmentHostBinding

class WeightTrackerOnboardingFragment : Fragment(),
    WeightTrackerOnboardingStep1Fragment.Step1Listener,
    WeightTrackerOnboardingStep2Fragment.Step2Listener {

    companion object {

        fun create() = WeightTrackerOnboardingFragment()
    }

    interface OnboardingListener {
        fun onOnboardingFinished()
    }

    private var binding: FragmentHostBinding? = null
    /**
     * Throws if used before onCreateView sets the binding or after onDestroy clears it.
     */
    private val vBinding get() = binding!!

    private var listener: OnboardingListener? = null

    private fun showStep1() {
        childFragmentManager.beginTransaction()
            .add(vBinding.root.id, WeightTrackerOnboardingStep1Fragment.create())
            .addToBackStack(null)
            .commit()
    }

    private fun showStep2() {
        childFragmentManager.beginTransaction()
            .add(vBinding.root.id, WeightTrackerOnboardingStep2Fragment.create())
            .addToBackStack(null)
            .commit()
    }

    override fun onNextClicked() {
        showStep2()
    }

    // Pops the current step; returns false when only the first step is left
    fun popStep(): Boolean {
        // One entry means only step 1 is showing, and popping it would leave the container empty;
        // the host must handle back itself. Example: after step 2 is shown the count is 2, so this
        // pops and leaves 1.
        if (childFragmentManager.backStackEntryCount <= 1) {
            return false
        }
        childFragmentManager.popBackStack()
        return true
    }

    override fun onFinished() {
        listener?.onOnboardingFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment. If neither implements the interface,
        // the previous value is kept, which is null after onDetach.
        listener = when {
            activity is OnboardingListener -> activity as OnboardingListener
            parentFragment is OnboardingListener -> parentFragment as OnboardingListener
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHostBinding.inflate(inflater, container, false)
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
        // The child back stack survives view recreation and state restore. Adding step 1 only when
        // the stack is empty stops a duplicate step 1 from being stacked.
        if (childFragmentManager.backStackEntryCount == 0) {
            showStep1()
        }
    }

}
