/*
 * Runs a step-by-step evolution walkthrough that collects the view model's state while the view is
 * started and, for the current step, fades panels in and out, types text out character by
 * character and moves the camera through the host's CameraController. Taps on the root view and
 * touches passed in through handleTouch both go to handleTap, which either finishes the typing at
 * once or asks the view model to advance. The typing flag, showNextRunnable on the main-thread
 * handler and the vibrator are shared across typing, hint scheduling and the what's-new entrance.
 * Most delayed callbacks check binding for null first, since they can run after the views are
 * gone.
 */
package fr.quanevia.cymedor.presentation.features.evolution

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.OutlineTextBinding
import app.extensions.getStringByName
import app.resources.ResourceIds
import camera.CameraController
import camera.TouchListener
import fr.quanevia.cymedor.presentation.features.evolution.EvolutionViewModel.State.EvolutionStep
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CymeDorEvolutionFragment: Fragment(), TouchListener {

    /**
     * Set in onAttach and cleared in onDetach; every call goes through ?. so a host that is not a
     * CameraController just gets no camera updates.
     */
    private var listener: CameraController? = null
    // The layout's views under the names this fragment gives them.
    private val OutlineTextBinding.cymedorEvolutionWhatsNewLayout get() = footer
    private val OutlineTextBinding.cymedorEvolutionStep get() = container
    private val OutlineTextBinding.cymedorEvolutionInstruction get() = titleText
    private val OutlineTextBinding.cymedorEvolutionInstructionLottie get() = animation
    private val OutlineTextBinding.cymedorEvolutionInstructionNext get() = subtitleText
    private val OutlineTextBinding.cymedorEvolutionInstructionNextLottie get() = secondAnimation

    /**
     * Set in onCreateView and cleared in onDestroy; posted and end-action code reads it for null
     * before touching views.
     */
    private var binding: OutlineTextBinding? = null
    private val viewModel: EvolutionViewModel by viewModel()
    /**
     * True while the reveal loop runs; setting it false from handleTap stops the loop at its next
     * tick, because typeNextCharacter checks it before going on.
     */
    private var typing = false
    /**
     * Resolved on first use; null if the fragment has no context at that moment, and every use is
     * null-safe.
     */
    private val vibrator by lazy { context?.getSystemService(Vibrator::class.java) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can drop a pending post before a new one is made,
     * keeping at most one "next" hint queued.
     */
    private val showNextRunnable = Runnable { showNextInstruction() }

    /**
     * Throws if read before onCreateView or after onDestroy, which is why delayed callbacks test
     * binding first.
     */
    private val requireBinding: OutlineTextBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins over the parent fragment; if neither implements CameraController the
        // current value is kept.
        listener = when {
            activity is CameraController -> activity as CameraController
            parentFragment is CameraController -> parentFragment as CameraController
            else -> listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here because the fragment manager adds the returned root
        // itself.
        binding = OutlineTextBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * The what's-new waveform repeats until cancelled, so it is stopped here as well as when the
     * entrance animation ends.
     */
    override fun onPause() {
        vibrator?.cancel()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Camera input is disabled and the camera shown before taps are wired and state collection
        // starts.
        listener?.setEnabled(false)
        listener?.setVisible(true)
        setupViews()
        observeState()
    }

    // Reveals the text one character at a time
    private fun typeText(text: String, index: Int) {
        if (binding == null) return
        typing = true
        // Example with "abc": calls show "", "a", "ab", "abc", then typeNextCharacter sees 4 > 3
        // and finishes, so n characters take about (n + 1) × 10 ms.
        requireBinding.text.text = text.substring(0, index)
        // Posted on the text view, not the handler, so removeCallbacks(showNextRunnable) does not
        // cancel it; only the typing flag ends the chain.
        requireBinding.text.postDelayed( {
            typeNextCharacter(index, text)
        }, 10)
    }

    private fun typeNextCharacter(index: Int, text: String) {
        if (binding == null) return
        val next = index + 1
        // Using <= lets index reach text.length so the last frame shows the full string.
        if (next <= text.length && typing) {
            typeText(text, next)
        } else if (typing) {
            typing = false
            // Drop any earlier post first so the hint appears once, 1.5 s after the text is
            // complete.
            handler.removeCallbacks(showNextRunnable)
            if (viewModel.isShouldShowInstruction())
                handler.postDelayed(showNextRunnable,1500L)
        }
    }

    private fun setupViews() {
        requireBinding.run {
            // Filled once from completedWeeks; step changes do not touch it.
            lastOutline.text = getString(ResourceIds.evolutionWeeksFormat, viewModel.completedWeeks)
            root.setOnClickListener {
                handleTap()
            }
        }
    }

    private fun observeState() {
        val flow = viewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { state ->
                    if (state.steps.isEmpty()) return@collect

                    // Picks the current step by stepIndex and branches on its type; each branch
                    // ends by cancelling a pending "next" hint left from the previous step.
                    when (val step = state.steps[state.stepIndex]) {
                        is EvolutionStep.DidYouKnow -> {
                            // DidYouKnow and WhatsNew use the same camera placement;
                            // PointOfInterest instead sets a camera title in showNumberedStep.
                            listener?.updateBabyCameraPosition(1f, -0.7f, 1.3f)
                            requireBinding.cymedorEvolutionInstructionNext.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstructionNextLottie.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstruction.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstructionLottie.visibility = View.GONE
                            // Hiding waits for the fade's end action so the layout keeps its space
                            // while it fades.
                            if (requireBinding.cymedorEvolutionWhatsNewLayout.visibility == View.VISIBLE) {
                                requireBinding.cymedorEvolutionWhatsNewLayout.animate().
                                    alpha(0f).
                                    withEndAction { binding?.cymedorEvolutionWhatsNewLayout?.visibility = View.GONE }.
                                    start()
                            }
                            // If the step container is already showing, both outline labels fade
                            // out and the new text is swapped in at the end; only outlineTwo fades
                            // back, so outlineOne stays at alpha 0 for this step type.
                            if (requireBinding.cymedorEvolutionStep.visibility == View.VISIBLE) {
                                requireBinding.outlineOne.animate().alpha(0f).start()
                                requireBinding.outlineTwo.animate().alpha(0f).start()
                                requireBinding.cymedorEvolutionStep.animate().
                                    alpha(0f).
                                    withEndAction {
                                        // The fade can end after the view is destroyed, so the
                                        // swap is skipped then.
                                        if (binding == null) return@withEndAction
                                        showTextStep(step)
                                        requireBinding.outlineTwo.animate().alpha(1f).start()
                                        requireBinding.cymedorEvolutionStep.animate().alpha(1f).start()
                                    }.
                                    start()
                            } else {
                                // First appearance: fill content, then show and fade up from
                                // whatever alpha a previous what's-new step left.
                                showTextStep(step)
                                requireBinding.cymedorEvolutionStep.visibility = View.VISIBLE
                                requireBinding.outlineTwo.animate().alpha(1f).start()
                                requireBinding.cymedorEvolutionStep.animate().alpha(1f).start()
                            }
                            handler.removeCallbacks(showNextRunnable)
                        }
                        is EvolutionStep.WhatsNew -> {
                            requireBinding.cymedorEvolutionInstructionNext.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstructionNextLottie.visibility = View.GONE
                            listener?.updateBabyCameraPosition(1f, -0.7f, 1.3f)
                            // The step container fades out and becomes GONE at the end while the
                            // what's-new footer comes in.
                            if (requireBinding.cymedorEvolutionStep.visibility == View.VISIBLE) {
                                requireBinding.outlineOne.animate().alpha(0f).start()
                                requireBinding.outlineTwo.animate().alpha(0f).start()
                                requireBinding.cymedorEvolutionStep.animate().
                                    alpha(0f).
                                    withEndAction { binding?.cymedorEvolutionStep?.visibility = View.GONE }.
                                    start()
                            }
                            // The step's flag picks between the scaled, vibrating entrance and a
                            // plain fade.
                            animateWhatsNew(step.animateWhatsNew)
                            handler.removeCallbacks(showNextRunnable)
                        }
                        is EvolutionStep.PointOfInterest -> {
                            requireBinding.cymedorEvolutionInstructionNext.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstructionNextLottie.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstruction.visibility = View.GONE
                            requireBinding.cymedorEvolutionInstructionLottie.visibility = View.GONE
                            if (requireBinding.cymedorEvolutionWhatsNewLayout.visibility == View.VISIBLE) {
                                requireBinding.cymedorEvolutionWhatsNewLayout.animate().
                                    alpha(0f).
                                    withEndAction { binding?.cymedorEvolutionWhatsNewLayout?.visibility = View.GONE }.
                                    start()
                            }
                            // Mirror of the DidYouKnow swap, but only outlineOne, which holds the
                            // step number, fades back in.
                            if (requireBinding.cymedorEvolutionStep.visibility == View.VISIBLE) {
                                requireBinding.outlineOne.animate().alpha(0f).start()
                                requireBinding.outlineTwo.animate().alpha(0f).start()
                                requireBinding.cymedorEvolutionStep.animate().
                                    alpha(0f).
                                    withEndAction {
                                        if (binding == null) return@withEndAction
                                        showNumberedStep(step)
                                        requireBinding.outlineOne.animate().alpha(1f).start()
                                        requireBinding.cymedorEvolutionStep.animate().alpha(1f).start()
                                    }.
                                    start()
                            } else {
                                showNumberedStep(step)
                                requireBinding.cymedorEvolutionStep.visibility = View.VISIBLE
                                requireBinding.outlineOne.animate().alpha(1f).start()
                                requireBinding.cymedorEvolutionStep.animate().alpha(1f).start()
                            }
                            handler.removeCallbacks(showNextRunnable)
                        }
                    }
                }
            }
        }
    }

    private fun showNextInstruction() {
        val b = binding ?: return
        // The view model is asked again at run time, since it may have changed during the 1.5 s
        // delay; after showing, the feature is reported as seen.
        if (viewModel.isShouldShowInstruction()) {
            b.cymedorEvolutionInstructionNext.visibility = View.VISIBLE
            b.cymedorEvolutionInstructionNextLottie.visibility = View.VISIBLE
            viewModel.markFeatureSeen()
        }
    }

    /**
     * Every tap gives haptic feedback; a tap during typing completes the text and schedules the
     * hint, and any other tap advances the step.
     */
    private fun handleTap() {
        requireBinding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (typing) {
            typing = false
            handler.removeCallbacks(showNextRunnable)
            if (viewModel.isShouldShowInstruction())
                handler.postDelayed(showNextRunnable,1500L)
            // The full text comes from the view model rather than from the string being typed out.
            requireBinding.text.text = viewModel.getCurrentText()
        } else {
            viewModel.advanceStep()
        }
    }

    private fun showTextStep(step: EvolutionStep.DidYouKnow) {
        if (binding == null) return
        typeText(step.text,0)
    }

    private fun showNumberedStep(step: EvolutionStep.PointOfInterest) {
        if (binding == null) return
        val context = requireBinding.root.context
        // Shown 1-based: a step index of 0 gives "#1".
        requireBinding.outlineOne.text = "#${step.index + 1}"
        // The description is looked up by resource name in the app's own package before being
        // typed out.
        typeText(context.resources.getStringByName(context.packageName, step.poi.descriptionResName), 0)
        // The camera host gets the point's target as its title.
        listener?.setTitle(step.poi.target)
    }

    private fun animateWhatsNew(animate: Boolean) {
        if (animate) {
            val footerView = requireBinding.cymedorEvolutionWhatsNewLayout
            // The entrance starts at four times size, invisible and tilted by minus the pixel size
            // of 10 dp used as degrees, for example -30 degrees at density 3.
            footerView.scaleX = 4f
            footerView.scaleY = 4f
            footerView.alpha = 0f
            footerView.rotation = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f, Resources.getSystem().displayMetrics).toInt().toFloat()
            footerView.visibility = View.VISIBLE
            val pattern = longArrayOf(20, 20) // 20 ms at amplitude 30, then 20 ms off, repeated until cancelled
            val amp = intArrayOf(30, 0)
            // Repeat index 0 loops the whole waveform until onWhatsNewScaleEnd or onPause cancels
            // it.
            val effect = VibrationEffect.createWaveform(pattern, amp, 0)
            vibrator?.vibrate(effect)
            // OvershootInterpolator(1f) carries scale and rotation slightly past their targets
            // before settling over 700 ms.
            footerView.animate().scaleY(1f).scaleX(1f).rotation(0f).alpha(1f)
                .setInterpolator(OvershootInterpolator(1f))
                .setDuration(700)
                .withEndAction { onWhatsNewScaleEnd() }
                .start()
        } else {
            // The plain path only fades alpha up over 300 ms; if alpha is already 1 it still waits
            // the 300 ms before onWhatsNewFadeEnd.
            requireBinding.cymedorEvolutionWhatsNewLayout.visibility = View.VISIBLE
            requireBinding.cymedorEvolutionWhatsNewLayout.animate().alpha(1f).setInterpolator(LinearInterpolator()).setDuration(300).withEndAction {
                onWhatsNewFadeEnd()
            }.start()
        }
    }

    private fun onWhatsNewScaleEnd() {
        // Vibration is stopped even if the view is gone, so the repeating waveform cannot outlive
        // the animation.
        vibrator?.cancel()
        if (binding != null) {
            if (viewModel.isShouldShowInstruction())
                // The hint waits a further 500 ms after the entrance settles, and only if the view
                // model still asks for it.
                requireBinding.root.postDelayed({ showInstructionHints() }, 500L)
        }
    }

    private fun onWhatsNewFadeEnd() {
        if (binding != null) {
            if (viewModel.isShouldShowInstruction())
                // Same 500 ms wait as the scaled entrance, ending in the same two views being
                // shown.
                requireBinding.root.postDelayed( { showInstructionHintsDelayed() }, 500L)
        }
    }

    /**
     * Shows the instruction text and its animation; runs from a posted callback, so it re-reads
     * binding first.
     */
    private fun showInstructionHints() {
        val b = binding ?: return
        b.cymedorEvolutionInstruction.visibility = View.VISIBLE
        b.cymedorEvolutionInstructionLottie.visibility = View.VISIBLE
    }

    private fun showInstructionHintsDelayed() {
        val b = binding ?: return
        b.cymedorEvolutionInstruction.visibility = View.VISIBLE
        b.cymedorEvolutionInstructionLottie.visibility = View.VISIBLE
    }

    /**
     * Only ACTION_DOWN counts as a tap, so one touch gives one tap; returning false reports the
     * event as not consumed.
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            handleTap()
        }
        return false
    }
}
