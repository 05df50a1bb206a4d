/*
 * Runs a three-stage circular loader during onboarding and reports the outcome to the host
 * activity, which must implement Listener. Once the view exists, the bar resets to zero and each
 * stage animates it to a higher target, with the current percentage in the title and a caption for
 * each stage. The first stage leads into the second, and the second leads into a yes/no dialog.
 * Either answer notifies the activity and runs the final stage, whose end calls
 * onPersonalizedProgramReady.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding2.CircularLoaderTextBinding
import resource.R
import resource.R.string

class OnboardingLoadingFragment : Fragment() {
    ///////////////////////////////////////////////////////////////////////////
    // Static Classes
    ///////////////////////////////////////////////////////////////////////////

    interface Listener {
        fun onFirstPregnancyYes()
        fun onFirstPregnancyNo()
        /**
         * Called once the final stage finishes, and only if the fragment is still attached to its
         * activity by then.
         */
        fun onPersonalizedProgramReady()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private var binding: CircularLoaderTextBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so the
     * animation callbacks check visibility before touching it.
     */
    private val requireBinding: CircularLoaderTextBinding get() = binding!!

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    private fun startLoading() {
        // The bar starts empty, so the first stage animates from 0 up to 0.3.
        requireBinding.loader.setProgress(0F)
        runFirstStep()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Steps
    ///////////////////////////////////////////////////////////////////////////

    private fun runFirstStep() {
        requireBinding.caption.setText(string.onboarding_loading_caption1)
        // Progress is a fraction from 0 to 1, and the title shows it as a whole percentage
        // truncated by toInt, so a progress of 0.456 displays "45".
        requireBinding.loader.animateProgress(progress = 0.3F,
                                              duration = 3000,
                                              onProgressChange = { progress ->
                                                  if (!this.isVisible) return@animateProgress
                                                  requireBinding.title.text = (progress * 100).toInt().toString()
                                              },
                                              onProgressFinished = { runSecondStep() }
        )
    }

    private fun runSecondStep() {
        // If the fragment was hidden or lost its view during the first stage, the chain stops
        // here, so no dialog, no second stage and no listener call follow.
        if (!this.isVisible) return
        requireBinding.caption.setText(string.onboarding_loading_caption2)
        requireBinding.loader.animateProgress(progress = 0.7F,
                                              duration = 3000,
                                              onProgressChange = { progress ->
                                                  if (!this.isVisible) return@animateProgress
                                                  requireBinding.title.text = (progress * 100).toInt().toString()
                                              },
                                              onProgressFinished = { showConfirmDialog() }
        )
    }

    private fun runFinalStep() {
        requireBinding.caption.setText(string.onboarding_loading_caption3)
        // The finish callback checks isAdded rather than isVisible because it needs only the
        // activity, and requireActivity throws on a detached fragment; the cast throws if the host
        // does not implement Listener.
        requireBinding.loader.animateProgress(progress = 1.0F,
                                              duration = 3000,
                                              onProgressChange = { progress ->
                                                  if (!this.isVisible) return@animateProgress
                                                  requireBinding.title.text = (progress * 100).toInt().toString()
                                              },
                                              onProgressFinished = {
                                                  if (!this.isAdded) return@animateProgress
                                                  (requireActivity() as Listener).onPersonalizedProgramReady()
                                              }
        )
    }

    private fun showConfirmDialog() {
        // Because of setCancelable(false), the dialog cannot be dismissed by back or an outside
        // tap, so the flow continues only through its yes or no button.
        if (!this.isVisible) return
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialog_RoundedCorner)
            .setTitle(string.onboarding_loading_dialog_title)
            .setPositiveButton(string.common_yes) { _, _ -> onConfirmClicked() }
            .setCancelable(false)
            .setNegativeButton(string.common_no) { _, _ -> onCancelClicked() }
            .create()
            .show()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    private fun onConfirmClicked() {
        (requireActivity() as Listener).onFirstPregnancyYes()
        runFinalStep()
    }

    private fun onCancelClicked() {
        (requireActivity() as Listener).onFirstPregnancyNo()
        // A "no" still completes the bar and reaches onPersonalizedProgramReady.
        runFinalStep()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Android Goodness
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CircularLoaderTextBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared first so no reference to the destroyed view hierarchy outlives
        // it.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts each time the view is created, so a recreated view restarts the sequence
        // from zero.
        startLoading()
    }

    companion object {
        fun newInstance() = OnboardingLoadingFragment()
    }
}
