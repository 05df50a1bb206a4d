/*
 * Drives a step-by-step countdown screen. Each state emitted by CountdownViewModel selects one
 * step, and that step's panel is filled and faded in after the panels are faded out: the content
 * area for meals, nights and weeks, the bottom layout for the due date, or the bottom bar for
 * hours. A click on the root view or an ACTION_DOWN passed to handleTouch advances the step
 * through the view model and hides the instruction overlay. Two main-thread handlers share the
 * timing: one reposts a one-second tick that refreshes the due-date timer, and the other shows the
 * instruction overlay after a delay.
 */
package fr.quanevia.cymedor.presentation.features.countdown

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.LottieTextBinding
import camera.CameraController
import camera.TouchListener
import extensions.collectWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.DrawableIds
import app.resources.ResourceIds

class CymeDorCountdownFragment : Fragment(), TouchListener {

    // The layout's views under the names this fragment gives them.
    private val LottieTextBinding.cymedorCountdownInstruction get() = statusText
    private val LottieTextBinding.cymedorCountdownInstructionLottie get() = animationView

    /**
     * Set in onCreateView and cleared only in onDestroy, after onDestroyView has removed the
     * pending callbacks.
     */
    private var binding: LottieTextBinding? = null
    private var cameraController: CameraController? = null

    /**
     * Throws while binding is null, so the delayed paths in tick, showInstructionIfNeeded and
     * showDueDate check binding before using it.
     */
    private val requireBinding
        get() = binding!!

    private val viewModel: CountdownViewModel by viewModel()

    /**
     * Both handlers post to the main thread, so their runnables may touch views. The runnables are
     * fields so that removeCallbacks can match the exact instance that was posted.
     */
    private val tickHandler = Handler(Looper.getMainLooper())
    private val tickRunnable = Runnable { tick() }
    private val instructionHandler = Handler(Looper.getMainLooper())
    private val instructionRunnable = Runnable { showInstructionIfNeeded() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins when both it and the parent fragment implement CameraController. If
        // neither does, the field stays null and the safe calls in onViewCreated do nothing.
        when {
            activity is CameraController -> cameraController = activity as CameraController
            parentFragment is CameraController -> cameraController = parentFragment as CameraController
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LottieTextBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraController?.setEnabled(false)
        cameraController?.setVisible(true)
        cameraController?.updateBabyCameraPosition(1.0f, -0.3f, 1.5f)
        setupListeners()
        observeState()
    }

    override fun onDestroyView() {
        // A recreated view posts these again from onViewCreated and the state collection.
        tickHandler.removeCallbacks(tickRunnable)
        instructionHandler.removeCallbacks(instructionRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun setupListeners() {
        requireBinding.root.setOnClickListener { onInstructionClick() }
        // First instruction check comes 500 ms after setup. Any state emission cancels it, and
        // reposts it with a 2500 ms delay only if the state still asks for the instruction.
        instructionHandler.postDelayed(instructionRunnable, 500L)
    }

    /**
     * Has the same effect as an ACTION_DOWN in handleTouch. The new step reaches the screen only
     * through the state flow collected in observeState.
     */
    private fun onInstructionClick() {
        viewModel.advanceStep()
        requireBinding.cymedorCountdownInstruction.visibility = View.GONE
        requireBinding.cymedorCountdownInstructionLottie.visibility = View.GONE
    }

    private fun observeState() {
        // Collection runs only while the fragment is at least STARTED. state.stepIndex must be a
        // valid index into state.steps, or the lookup throws.
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            val currentStep = state.steps[state.stepIndex]

            // Fade out the panels of the other steps, then show the panel of the current one
            when (currentStep) {
                is CountdownViewModel.State.Step.Meals -> {
                    // Each branch fades out the two panels the step does not use and also its own
                    // panel. The step is drawn from its own panel's end action, so new values
                    // appear only once that panel is transparent, and then it fades back in.
                    requireBinding.bottomLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomBar.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.contentLayout.animate().alpha(0f).withEndAction {
                        showMeals(currentStep)
                    }.start()
                }

                is CountdownViewModel.State.Step.Nights -> {
                    requireBinding.bottomLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomBar.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.contentLayout.animate().alpha(0f).withEndAction {
                        showNights(currentStep)
                    }.start()
                }

                is CountdownViewModel.State.Step.Weeks -> {
                    requireBinding.bottomLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomBar.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.contentLayout.animate().alpha(0f).withEndAction {
                        showWeeks(currentStep)
                    }.start()
                }

                is CountdownViewModel.State.Step.DueDate -> {
                    requireBinding.contentLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomBar.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomLayout.animate().alpha(0f).withEndAction {
                        showDueDate()
                    }.start()
                }

                is CountdownViewModel.State.Step.Hours -> {
                    requireBinding.bottomLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.contentLayout.animate().alpha(0f).withEndAction {}.start()
                    requireBinding.bottomBar.animate().alpha(0f).withEndAction {
                        showHours(currentStep)
                    }.start()
                }
            }

            // Every emission drops any pending display, so the overlay appears only 2500 ms after
            // the latest state that asks for it.
            instructionHandler.removeCallbacks(instructionRunnable)
            if (state.shouldShowInstruction) {
                instructionHandler.postDelayed(instructionRunnable, 2500L)
            }
        }
    }

    private fun showInstructionIfNeeded() {
        // Reads the view model flag when the runnable fires, not the flag from the state that
        // posted it.
        if (binding != null && viewModel.isShouldShowInstruction()) {
            requireBinding.cymedorCountdownInstruction.visibility = View.VISIBLE
            requireBinding.cymedorCountdownInstructionLottie.visibility = View.VISIBLE
            viewModel.markFeatureSeen()
        }
    }

    private fun tick() {
        // A tick posted again after the view's callbacks were removed can still fire; this guard
        // keeps it from touching a released binding.
        if (binding == null)
            return

        updateTimer()
    }

    // Shows the days, hours, minutes and seconds left until the due date, refreshed every second
    private fun updateTimer() {
        // The step is read from the view model on each call. Once the current step is no longer
        // DueDate, nothing is drawn and no tick is reposted, which ends the one-second loop.
        val state = viewModel.getCurrentStep()
        if (state is CountdownViewModel.State.Step.DueDate) {
            val remaining = state.dueDate - System.currentTimeMillis()
            // At or past the due date, all four fields show 0, and the loop stops because no tick
            // is reposted.
            if (remaining <= 0) {
                requireBinding.buttonText.setText("0")
                requireBinding.actionText.setText("0")
                requireBinding.cancelText.setText("0")
                requireBinding.confirmText.setText("0")
                return
            }

            // Example: remaining = 90,061,000 ms gives totalSeconds 90061, totalMinutes 1501,
            // totalHours 25 and totalDays 1. The fields then show 1 day, 1 hour (25 % 24), 1
            // minute (1501 % 60) and 1 second (90061 % 60).
            val totalSeconds = remaining / 1000
            val totalMinutes = totalSeconds / 60
            val totalHours = totalMinutes / 60
            val totalDays = totalHours / 24
            requireBinding.buttonText.setText(totalDays.toString())
            requireBinding.actionText.setText((totalHours % 24).toString())
            requireBinding.cancelText.setText((totalMinutes % 60).toString())
            requireBinding.confirmText.setText((totalSeconds % 60).toString())
            // Reposting from here refreshes the timer once a second while the due date is still
            // ahead.
            tickHandler.postDelayed(tickRunnable, 1000L)
        }
    }

    override fun onDetach() {
        cameraController = null
        super.onDetach()
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Only the first press of a gesture advances, so one touch sequence moves at most one
        // step. False is returned in both cases.
        if (event.action != MotionEvent.ACTION_DOWN) {
            return false
        }

        viewModel.advanceStep()
        requireBinding.cymedorCountdownInstruction.visibility = View.GONE
        requireBinding.cymedorCountdownInstructionLottie.visibility = View.GONE
        return false
    }

    /**
     * Meals, nights and weeks reuse the icon, title and subtitle views in contentLayout. The cast
     * holds because observeState passes only the matching step type.
     */
    private fun showMeals(state: CountdownViewModel.State.Step) {
        requireBinding.iconImage.setImageResource(DrawableIds.baby_countdown_meals)
        requireBinding.titleText.setText(ResourceIds.baby_countdown_par_jour)
        requireBinding.subtitleText.text = (state as CountdownViewModel.State.Step.Meals).meals.toString()
        requireBinding.contentLayout.animate().alpha(1f).withEndAction {}.start()
    }

    private fun showNights(state: CountdownViewModel.State.Step) {
        requireBinding.iconImage.setImageResource(DrawableIds.baby_countdown_nights)
        requireBinding.titleText.setText(ResourceIds.baby_countdown_par_nuit)
        requireBinding.subtitleText.text = (state as CountdownViewModel.State.Step.Nights).nights.toString()
        requireBinding.contentLayout.animate().alpha(1f).withEndAction {}.start()
    }

    private fun showWeeks(state: CountdownViewModel.State.Step) {
        requireBinding.iconImage.setImageResource(DrawableIds.baby_countdown_weeks)
        requireBinding.titleText.setText(ResourceIds.baby_countdown_encore)
        requireBinding.subtitleText.text = (state as CountdownViewModel.State.Step.Weeks).weeks.toString()
        requireBinding.contentLayout.animate().alpha(1f).withEndAction {}.start()
    }

    /**
     * Runs from an animation end action that can fire after the view is gone, hence the binding
     * check. updateTimer fills the four fields and starts the tick loop before the bottom layout
     * fades in.
     */
    private fun showDueDate() {
        if (binding == null)
            return

        updateTimer()
        requireBinding.bottomLayout.animate().alpha(1f).withEndAction {}.start()
    }

    /**
     * Hours has its own panel, and only rightText in bottomBar is filled.
     */
    private fun showHours(state: CountdownViewModel.State.Step) {
        requireBinding.rightText.text = (state as CountdownViewModel.State.Step.Hours).hours.toString()
        requireBinding.bottomBar.animate().alpha(1f).withEndAction {}.start()
    }
}
