/*
 * Shows a sign picker whose previous/next controls and info panel follow the state emitted by
 * AstrologyViewModel. When a state asks for the reveal, a coroutine flashes up to six shuffled
 * signs half a second apart, then animates into the current sign, shrinks the content and shows
 * the info panel and arrows. Any other state fades the controls and content out, writes the
 * current sign's texts and images, and fades them back in. The binding exists only between
 * onCreateView and onDestroyView, so each deferred callback rechecks it before touching views. The
 * camera controller is taken from the host on attach and dropped on detach.
 */
package fr.quanevia.cymedor.presentation.features.astrology

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import camera.CameraController
import camera.TouchListener
import app.binding2.IconListBinding
import app.extensions.asyncRemoteCall
import app.extensions.launchOnDispatcher
import extensions.collector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.koin.androidx.viewmodel.ext.android.viewModel

class CymeDorAstrologyFragment : Fragment(), TouchListener {

    private val viewModel: AstrologyViewModel by viewModel()
    /**
     * Set in onAttach from the activity, or else from the parent fragment; stays null if neither
     * is a CameraController, and every use goes through ?. so camera calls are then skipped.
     */
    private var camera: CameraController? = null

    // The layout's views under the names this fragment gives them.
    private val IconListBinding.astrologyPrevious get() = icon1
    private val IconListBinding.astrologyPreviousBackground get() = icon2
    private val IconListBinding.astrologyNext get() = icon3
    private val IconListBinding.astrologyNextBackground get() = icon4
    private val IconListBinding.astrologySignInfoLayout get() = actions

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run later checks it for
     * null before using requireBinding.
     */
    private var binding: IconListBinding? = null
    /**
     * Throws NullPointerException when binding is null, so use it only after a null check or while
     * the view exists.
     */
    private val requireBinding get() = binding!!

    private fun setupControls() {
        (camera)?.apply {
            // The reveal in animateToSign later moves the camera to the same first and third
            // values, with -.7f in place of -.5f.
            setEnabled(false)
            setVisible(true)
            updateBabyCameraPosition(1f, -.5f, 1.3f)
        }
        // Taps go to the background views; the view model then emits a new state, which
        // observeSigns renders.
        requireBinding.astrologyNextBackground.setOnClickListener {
            viewModel.selectNext()
        }
        requireBinding.astrologyPreviousBackground.setOnClickListener {
            viewModel.selectPrevious()
        }
    }

    private fun observeSigns() = viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
        if (state.showRevealAnimation) {
            // Clearing the flag afterwards keeps a later emission of the same state from replaying
            // the sequence.
            runSignSequence(state)
            viewModel.hideRevealAnimation()
        } else {
            // A state can arrive after onDestroyView has cleared the binding; such a state is
            // dropped.
            if ( binding == null) {
                return@collector
            }
            // Throws if currentIndex is outside signs, for example when the list is empty.
            val sign = state.signs[state.currentIndex]

            // The controls stay disabled for the fade-out so taps cannot start another change
            // mid-transition; the content fade's end action enables them again.
            requireBinding.astrologyNext.isEnabled = false
            requireBinding.astrologyNextBackground.isEnabled = false
            requireBinding.astrologyPrevious.isEnabled = false
            requireBinding.astrologyPreviousBackground.isEnabled = false

            // These fades share a 150 ms duration and no delay, so they finish together; only the
            // content fade's end action does any work.
            requireBinding.astrologyNext.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                withEndAction { }
            }.start()

            requireBinding.astrologyNextBackground.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                withEndAction { }
            }.start()

            requireBinding.astrologyPrevious.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                withEndAction { }
            }.start()

            requireBinding.astrologyPreviousBackground.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                withEndAction { }
            }.start()

            requireBinding.astrologySignInfoLayout.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                withEndAction { }
            }.start()

            requireBinding.content.animate().apply {
                alpha(0f)
                setStartDelay(0)
                duration = 150
                // Runs once content reaches alpha 0. It writes the new sign into hidden views,
                // then fades everything back in over another 150 ms, so one switch takes about 300
                // ms. The view may have been destroyed during the fade, hence the check.
                withEndAction {
                    if (binding == null) return@withEndAction
                    requireBinding.astrologyNext.isEnabled = true
                    requireBinding.astrologyNextBackground.isEnabled = true
                    requireBinding.astrologyPrevious.isEnabled = true
                    requireBinding.astrologyPreviousBackground.isEnabled = true
                    requireBinding.subtitle.text = sign.formatDateRange(requireBinding.root.context)
                    requireBinding.title.text = sign.description
                    requireBinding.icon6.setImageResource(sign.icon)
                    requireBinding.badge.setImageResource(sign.smallIcon)
                    requireBinding.caption.text = sign.name

                    requireBinding.astrologyNext.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()

                    requireBinding.astrologyNextBackground.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()

                    requireBinding.astrologyPrevious.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()

                    requireBinding.astrologyPreviousBackground.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()

                    requireBinding.astrologySignInfoLayout.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()

                    requireBinding.content.animate().apply {
                        alpha(1f)
                        setStartDelay(0)
                        duration = 150
                        withEndAction { }
                    }.start()
                }
            }.start()
        }
    }

    /**
     * Last step of the reveal. icon6 crossfades to the sign, and about one second after the call
     * the content shrinks and the info panel and arrows appear.
     */
    private fun animateToSign(sign: AstrologyViewModel.AstrologySign) {
        if (binding == null) return
        requireBinding.icon6.animate().apply {
            alpha(0f)
            duration = 150
            // The image, caption and badge change while icon6 is invisible, then icon6 fades back
            // in over 500 ms while growing to 1.06 times its size.
            withEndAction {
                if (binding == null) return@withEndAction
                requireBinding.icon6.setImageResource(sign.icon)
                requireBinding.caption.text = sign.name
                requireBinding.badge.setImageResource(sign.smallIcon)
                // Brings the badge to full alpha and the caption to full scale, whatever values
                // they had before.
                requireBinding.badge.animate().alpha(1f).start()
                requireBinding.caption.animate().scaleX(1f).scaleY(1f).start()
                requireBinding.icon6.animate().apply {
                    alpha(1f)
                    scaleX(1.06f)
                    scaleY(1.06f)
                    duration = 500
                    withEndAction {
                    }
                }.start()
            }
        }.start()
        // Starts together with the icon fade but waits 1000 ms, then scales the content to 68% of
        // its size.
        requireBinding.content.animate().apply {
            scaleY(.68f)
            scaleX(.68f)
            // A start action runs when the delayed animation actually begins, so the camera move
            // and panel setup also wait 1000 ms. The panel is set to alpha 0 before it is made
            // visible so it fades in instead of popping.
            withStartAction {
                if (binding == null) return@withStartAction
                camera?.updateBabyCameraPosition(1f, -.7f, 1.3f)
                requireBinding.astrologySignInfoLayout.alpha = 0f
                requireBinding.astrologySignInfoLayout.visibility = VISIBLE
                requireBinding.subtitle.text = sign.formatDateRange(requireBinding.root.context)
                requireBinding.title.text = sign.description
                requireBinding.astrologyNext.visibility = VISIBLE
                requireBinding.astrologyNextBackground.visibility = VISIBLE
                requireBinding.astrologyPrevious.visibility = VISIBLE
                requireBinding.astrologyPreviousBackground.visibility = VISIBLE
                requireBinding.astrologySignInfoLayout.animate().alpha(1f).start()
            }
            setStartDelay(1000)
        }.start()
    }

    /**
     * The loop runs on the IO dispatcher so delay does not block the UI thread; every view change
     * is sent to Main.
     */
    private fun runSignSequence(state: AstrologyViewModel.State) =

        asyncRemoteCall(Dispatchers.IO) {
            // First flash six randomly picked signs
            state.signs.shuffled().take(6).forEach { sign ->
                launchOnDispatcher(Dispatchers.Main) {
                    if (binding == null) return@launchOnDispatcher
                    requireBinding.icon6.animate().apply {
                        alpha(0f)
                        duration = 150
                        interpolator = LinearInterpolator()
                        withEndAction {
                            if (binding == null) return@withEndAction
                            requireBinding.icon6.setImageResource(sign.icon)
                            requireBinding.icon6.scaleX = .5f
                            requireBinding.icon6.scaleY = .5f
                            // View.animate returns the same ViewPropertyAnimator for a view, so
                            // this alpha, scaleX and overshoot setup, together with the scaleY and
                            // 150 ms from the next call, runs as one animation.
                            requireBinding.icon6.animate().alpha(1f).scaleX(1f).interpolator =
                                OvershootInterpolator()
                            requireBinding.icon6.animate().scaleY(1f).apply {
                                duration = 150
                                withEndAction {
                                }
                            }.start()
                        }
                    }.start()
                }
                // Flashes start 500 ms apart, so six signs take about 3 s; each flash lasts about
                // 300 ms, leaving a pause before the next.
                delay(500)
            }

            // Then show current sign
            launchOnDispatcher(Dispatchers.Main) {
                // Uses the state captured when the sequence started, not any newer state.
                animateToSign(state.signs[state.currentIndex])
            }
        }

    /**
     * The activity is checked first; the parent fragment is used only when the activity is not a
     * CameraController.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? CameraController)?.let {
            camera = it
        } ?: (parentFragment as? CameraController)?.let {
            camera = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching to the parent, since the fragment manager adds the root to
        // container itself.
        binding = IconListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Binding is cleared in onDestroyView, so it never refers to a destroyed view.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        // Any callback that runs later skips its camera calls through ?. instead of reaching a
        // detached host.
        camera = null
        super.onDetach()
    }

    /**
     * setupControls runs before observeSigns, so click handlers and the camera are set before the
     * first state is drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupControls()
        observeSigns()
    }
}
