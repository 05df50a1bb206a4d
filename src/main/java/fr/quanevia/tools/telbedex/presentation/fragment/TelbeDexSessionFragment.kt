package fr.quanevia.tools.telbedex.presentation.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.DetailSheetBinding
import app.extensions.DateFormatter
import app.extensions.dpToPx
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.tracking.ReminderType
import fr.quanevia.tools.reminder.presentation.dialog.ReminderBottomDialog
import java.util.Calendar
import telbedex.ui.TelbeDexViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment showing a kick counter session: the main kick button, the kick indicators,
 * the session duration and the session result.
 */
class TelbeDexSessionFragment : Fragment() {

    /**
     * Implemented by the host activity or parent fragment to handle the share button.
     */
    interface ShareRequestListener {
        fun onShareRequested()
    }

    private val viewModel by viewModel<TelbeDexViewModel>()
    private var _binding: DetailSheetBinding? = null
    private var shareListener: ShareRequestListener? = null
    /**
     * Valid only between onCreateView and the end of the view's life, and throws if read outside
     * it.
     */
    private val binding get() = _binding!!

    /** Wires up tap listeners for the main kick button, share button, and info icon. */
    private fun bindListeners() {
        binding.innerLayout.setOnClickListener {
            viewModel.onKickTapped()
        }
        binding.rowThree.setOnClickListener {
            shareListener?.onShareRequested()
        }
        binding.iconTwelve.setOnClickListener {
            showRemindersBottomDialog()
        }
    }

    /**
     * Collects the session state while the view is at least started.
     *
     * Without a session the views reset to idle. A finished session updates the kick
     * indicators and shows the result. An active session updates the kick indicators
     * and the duration label.
     */
    private fun observeSession() {
        val flow = viewModel.stateFlow
        // This uses the view lifecycle scope, so the collector ends with the view and never
        // touches a binding from a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, replaying the current state
            // so the views match it again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { state ->
                    val session = state.session
                    // A null session means idle. Otherwise isFinished decides between the result
                    // layout and the live counting layout.
                    if (session == null) {
                        resetToIdle()
                    } else if (state.isFinished) {
                        updateKickIndicators(session.nbKick)
                        animateToResult(state.isKickLimitReached)
                    } else {
                        binding.titleText.isGone = true
                        binding.subtitleText.isGone = true
                        binding.rowOne.isVisible = true
                        binding.labelText.isVisible = true
                        updateKickIndicators(session.nbKick)
                        // Elapsed time is recomputed only when a new state is emitted, so the
                        // label changes only when the state flow emits.
                        val durationMs = Calendar.getInstance().timeInMillis - session.start
                        binding.labelText.text = DateFormatter.formatMinutesSeconds(durationMs)
                    }

                }
            }
        }
    }

    /** Resets the views to the idle state (no active session). */
    private fun resetToIdle() {
        binding.captionText.isGone = true
        binding.rowThree.isGone = true
        binding.titleText.isGone = true
        binding.rowOne.isGone = true
        binding.subtitleText.setText(ResourceIds.waiting_for_baby_movements)
        binding.subtitleText.isVisible = true
        binding.labelText.isGone = true

        // Only a visible share button, meaning a result was shown, leads to the animated grow
        // after 300 ms. Otherwise the large size is set directly.
        if (binding.rowThree.isVisible) {
            binding.rowThree.postDelayed({
                animateToLarge()
            }, 300)
        } else {
            resetMainButton()
        }
    }

    /**
     * Animates the main button from the small result size back to the large size,
     * fading the caption out and back in.
     */
    private fun animateToLarge() {
        // This is also reached from a delayed post, so it returns early when the fragment is no
        // longer visible.
        if (!isVisible)
            return
        val animator = ValueAnimator.ofInt(
            binding.innerLayout.height,
            200.dpToPx
        )

        animator.addUpdateListener {
            applyLargeSize(it)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.footerText.animate().alpha(0f).start()
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.footerText.animate().alpha(1f).start()
                binding.footerText.setPadding(0, 13.dpToPx, 0, 0)
            }

            // A cancelled grow falls back to the fixed large layout rather than leaving
            // intermediate sizes.
            override fun onAnimationCancel(animation: Animator) {
                resetMainButton()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /** Applies the current animated dimension to the main button and its image during [animateToLarge]. */
    private fun applyLargeSize(animation: ValueAnimator) {
        val animValue = animation.animatedValue as Int
        val targetView = binding.innerLayout
        val layoutParams = targetView.layoutParams
        layoutParams.width = animValue
        layoutParams.height = animValue
        targetView.layoutParams = layoutParams

        val min = 200.dpToPx
        val max = 120.dpToPx
        val iconMax = 90.dpToPx
        val iconMin = 45.dpToPx
        val diff = min - max
        val current = min - animValue
        val per = 1 - current.toFloat() / diff
        val targetSecondView = binding.iconEleven
        val secondLayoutParams = targetSecondView.layoutParams
        secondLayoutParams.height = (iconMin - iconMax * per).toInt()
        targetSecondView.layoutParams = secondLayoutParams
    }

    /** Restores the main button to its large size with the start caption. */
    private fun resetMainButton() {
        // Sets the fixed large layout of 200 dp for the button and 90 dp for the icon with a 13 dp
        // caption padding, with no animation.
        binding.footerText.setText(ResourceIds.app_start_counting)

        val targetView = binding.innerLayout
        val layoutParams = targetView.layoutParams
        layoutParams.width = 200.dpToPx
        layoutParams.height = 200.dpToPx
        targetView.layoutParams = layoutParams

        val iconMax = 90.dpToPx
        val targetSecondView = binding.iconEleven
        val secondLayoutParams = targetSecondView.layoutParams
        secondLayoutParams.height = iconMax
        targetSecondView.layoutParams = secondLayoutParams
        binding.footerText.setPadding(0, 13.dpToPx, 0, 0)
    }

    /**
     * Shrinks the main button and then shows the result views.
     *
     * If the share button is already visible (result state already shown), the result
     * is applied immediately without re-animating.
     *
     * @param isSuccess whether the kick limit was reached (selects the result texts).
     */
    private fun animateToResult(isSuccess: Boolean) {
        // An already visible share button means the result is on screen, so a repeated finished
        // emission only refreshes the texts and sizes instead of shrinking a button that is
        // already small.
        if (binding.rowThree.isVisible) {
            showResult(isSuccess)
            return
        }
        // The button stays disabled while it shrinks, so a tap cannot start a new session
        // mid-animation; showResult enables it again.
        binding.innerLayout.isEnabled = false
        val animator = ValueAnimator.ofInt(
            binding.innerLayout.height,
            120.dpToPx
        )

        animator.addUpdateListener {
            applySmallSize(it)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.footerText.animate().alpha(0f).start()
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.footerText.setPadding(0, 2.dpToPx, 0, 0)
                binding.footerText.animate().alpha(1f).start()
                // The result views appear 300 ms after the shrink ends. The isVisible check skips
                // them if the fragment is no longer shown by then.
                binding.rowThree.postDelayed({
                    if (isVisible)
                        showResult(isSuccess)
                }, 300)
            }

            // A cancelled shrink still jumps straight to the final result layout, so the button is
            // not left half-sized and disabled.
            override fun onAnimationCancel(animation: Animator) {
                showResult(isSuccess)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /** Applies the current animated dimension to the main button and its image during [animateToResult]. */
    private fun applySmallSize(animation: ValueAnimator) {
        // The animator is built with ofInt, so the cast to Int matches the values it produces.
        val animValue = animation.animatedValue as Int
        val targetView = binding.innerLayout
        val layoutParams = targetView.layoutParams
        layoutParams.width = animValue
        layoutParams.height = animValue
        targetView.layoutParams = layoutParams

        val min = 120.dpToPx
        val max = 200.dpToPx
        val iconMax = 90.dpToPx
        val iconMin = 45.dpToPx
        // The icon height follows the button size linearly. With the button at 200 dp, per is 0
        // and the icon is 90 dp; at 160 dp, per is 0.5 and the icon is 67.5 dp; at 120 dp, per is
        // 1 and the icon is 45 dp.
        val diff = max - min
        val current = animValue - min
        val per = 1 - current.toFloat() / diff
        val targetSecondView = binding.iconEleven
        val secondLayoutParams = targetSecondView.layoutParams
        secondLayoutParams.height = (iconMax - iconMin * per).toInt()
        targetSecondView.layoutParams = secondLayoutParams
    }

    /**
     * Shows the result views after the kick session ends.
     *
     * Hides the duration, shows the title and the share button, and shows either the
     * success description or the failure instruction. The main button is set to its
     * small size and enabled again.
     *
     * @param isSuccess whether the kick limit was reached.
     */
    private fun showResult(isSuccess: Boolean) {
        binding.titleText.isVisible = true
        binding.titleText.setText(
            if (isSuccess) ResourceIds.kick_counter_success_footer else ResourceIds.kick_counter_failure_footer
        )

        binding.rowThree.isVisible = true
        binding.labelText.isGone = true

        if (isSuccess) {
            binding.captionText.setText(ResourceIds.kick_counter_success)
            binding.captionText.isVisible = true
        } else {
            // On failure the instruction view carries the failure text, and the success
            // description is hidden in case a previous run showed it.
            binding.subtitleText.setText(ResourceIds.kick_counter_failure)
            binding.subtitleText.isVisible = true
            binding.captionText.isGone = true
        }

        binding.footerText.setText(ResourceIds.app_start_counting_again)

        val targetView = binding.innerLayout
        val layoutParams = targetView.layoutParams
        layoutParams.width = 120.dpToPx
        layoutParams.height = 120.dpToPx
        targetView.layoutParams = layoutParams


        val targetSecondView = binding.iconEleven
        val secondLayoutParams = targetSecondView.layoutParams
        secondLayoutParams.height = 45.dpToPx
        targetSecondView.layoutParams = secondLayoutParams

        // The smaller top padding goes with the small button, while the large button uses 13 dp.
        binding.footerText.setPadding(0, 2.dpToPx, 0, 0)
        binding.innerLayout.isEnabled = true
    }

    /**
     * Updates the 10 kick indicator icons to reflect the current [kickCount].
     * Kicks beyond 10 are capped at the available icon slots.
     */
    private fun updateKickIndicators(kickCount: Int) {
        // Each slot is filled when the count reaches its index. A count of 0 or less leaves all
        // ten empty, and counts above 10 fill all ten.
        binding.iconOne.setImageResource(
            if (kickCount >= 1) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconTwo.setImageResource(
            if (kickCount >= 2) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconThree.setImageResource(
            if (kickCount >= 3) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconFour.setImageResource(
            if (kickCount >= 4) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconFive.setImageResource(
            if (kickCount >= 5) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconSix.setImageResource(
            if (kickCount >= 6) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconSeven.setImageResource(
            if (kickCount >= 7) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconEight.setImageResource(
            if (kickCount >= 8) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconNine.setImageResource(
            if (kickCount >= 9) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )

        binding.iconTen.setImageResource(
            if (kickCount >= 10) DrawableIds.ic_kick_filled else DrawableIds.ic_kick_empty
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DetailSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** Hides the info icon and the button layout. */
    fun hideControls() {
        binding.iconTwelve.isGone = true
        binding.headerLayout.isGone = true
    }

    /** Shows the info icon and the button layout again. */
    fun showControls() {
        binding.iconTwelve.isVisible = true
        binding.headerLayout.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeSession()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes precedence over the parent fragment. If neither implements the
        // interface, the share button does nothing.
        when {
            activity is ShareRequestListener -> shareListener = activity as ShareRequestListener
            parentFragment is ShareRequestListener -> shareListener = parentFragment as ShareRequestListener
        }
    }

    override fun onDetach() {
        // The listener is cleared on detach so the fragment does not keep a reference to its
        // former host.
        shareListener = null
        super.onDetach()
    }

    private fun showRemindersBottomDialog() {
        // Shown on the child fragment manager so the dialog is tied to this fragment.
        ReminderBottomDialog.newInstance(
            childFragmentManager,
            type = ReminderType.KICK_COUNTER,
            category = "info",
            title = ResourceIds.notifications_kick_title,
            label = ResourceIds.kick_reminders_label,
            isNotificationReminder = true,
        )
    }

    companion object {
        /** Creates a new instance of the session fragment. */
        fun newInstance() = TelbeDexSessionFragment()
    }
}
