/*
 * Shows a full-screen yes/no question that reports the answer to the host activity and then closes
 * itself. onViewCreated calls setupViews, which gives both answer labels the same three-colour
 * gradient, wires the two buttons and starts the entrance animations. A tap marks its button as
 * selected and hides the other button. After one second the background fades and the card shrinks,
 * and only when the card animation ends does the dialog call Listener.onAnswered and dismiss
 * itself. The nullable binding is the shared state: onDestroyView clears it, and every delayed or
 * end-of-animation callback checks it, so no callback touches views after teardown.
 */
package fr.quanevia.onboarding.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding2.DetailScreenBinding
import app.resources.ColorResources
import app.resources.ResourceIds
import app.resources.StringResourceIds
import ui.setGradientText
import util.StageSection

class OnboardingSymptomsPreviousPregnancyDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: DetailScreenBinding? = null

    /**
     * Throws when the view does not exist. The delayed callbacks below read binding directly
     * instead, so a destroyed view turns them into no-ops.
     */
    private fun requireBinding() = binding!!

    private fun setupViews() {
        requireBinding().apply {
            val context = root.context
            yesText.setGradientText(getString(StringResourceIds.yes), intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
                ContextCompat.getColor(context, ColorResources.gradientEnd)
            ))
            noText.setGradientText(getString(StringResourceIds.no), intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
                ContextCompat.getColor(context, ColorResources.gradientEnd)
            ))

            // Hiding the other button at once leaves only one answer on screen during the
            // one-second pause.
            yesButton.setOnClickListener {
                yesButton.isSelected = true
                noButton.isVisible = false
                // The binding is read again after the 1000 ms delay because the view may be
                // destroyed in the meantime. A null binding skips both the exit animation and the
                // callback.
                yesButton.postDelayed({
                    this@OnboardingSymptomsPreviousPregnancyDialog.binding?.apply {
                        background.animate().alpha(0f).start()
                        card.animate().scaleX(0f).scaleY(0f).alpha(0f).withEndAction {
                            // Checked again at the end of the animation, since the exit animation
                            // can outlive the view.
                            this@OnboardingSymptomsPreviousPregnancyDialog.binding?.apply {
                                // The host activity must implement Listener. One of another
                                // type throws here.
                                val listener = activity as Listener
                                listener.onAnswered(true)
                                // Dismissing with state loss allowed lets the dialog close even
                                // after the host has saved its state.
                                dismissAllowingStateLoss()
                            }
                        }.start()
                    }
                }, 1000)
            }

            // Follows the same steps as the yes path but reports false.
            noButton.setOnClickListener {
                noButton.isSelected = true
                yesButton.isVisible = false
                noButton.postDelayed({
                    this@OnboardingSymptomsPreviousPregnancyDialog.binding?.apply {
                        background.animate().alpha(0f).start()
                        card.animate().scaleX(0f).scaleY(0f).alpha(0f).withEndAction {
                            this@OnboardingSymptomsPreviousPregnancyDialog.binding?.apply {
                                val listener = activity as Listener
                                listener.onAnswered(false)
                                dismissAllowingStateLoss()
                            }
                        }.start()
                    }
                }, 1000)
            }

            startAnimations()
        }
    }

    private fun startAnimations() {
        requireBinding().apply {
            // Alpha and scale are reset before animating, so the entrance always starts from
            // invisible and zero size, whatever values the layout sets.
            background.alpha = 0f
            background.animate().alpha(1f).start()

            card.scaleX = 0f
            card.scaleY = 0f
            card.animate().scaleY(1f).scaleX(1f).start()

            // Each star starts its own independent loop, so the seven stars animate without
            // syncing with each other.
            star1.animateIn()
            star2.animateIn()
            star3.animateIn()
            star4.animateIn()
            star5.animateIn()
            star6.animateIn()
            star7.animateIn()
        }
    }

    // Lets a star fade in and out again, repeating for as long as the binding exists.
    private fun View.animateIn() {
        // Shows and grows the view after a delay from StageSection.nextDelay(2000L), then hides it
        // after a delay from nextDelay(1500L), then calls itself again from the end action. The
        // call stack does not grow, and the loop stops once binding is null.
        if (binding == null) return
        animate()
            .alpha(1f)
            .scaleY(1f)
            .scaleX(1f)
            .setStartDelay(StageSection.nextDelay(2000L))
            .withEndAction {
                if (binding == null) return@withEndAction
                animate()
                    .alpha(0f)
                    .scaleY(0f)
                    .scaleX(0f)
                    .setStartDelay(StageSection.nextDelay(1500L))
                    .withEndAction {
                        if (binding == null) return@withEndAction
                        animateIn()
                    }
                    .start()
            }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate because setStyle must run before the dialog is created.
        setStyle(STYLE_NORMAL, ResourceIds.onboardingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun onDestroyView() {
        // Cleared before super, so the running star loops and pending click callbacks see null and
        // stop.
        binding = null
        super.onDestroyView()
    }

    interface Listener {
        /**
         * Receives true from the yes button and false from the no button.
         */
        fun onAnswered(previousPregnancy: Boolean)
    }

    companion object
}
