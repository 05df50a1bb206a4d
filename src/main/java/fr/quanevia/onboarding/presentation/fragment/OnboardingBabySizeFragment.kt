/*
 * Shows the pregnancy week and day as gradient text with a fruit picture for that week, then plays
 * a timed entrance before the user may continue. bindViews fills the views, hides them with the
 * button disabled, and after 500 ms fades the texts in and starts a chain of view-property
 * animations on the two icons. Each step starts the next from its end action and returns early
 * once the binding is cleared. The last step enables the button, whose click fades the card out
 * and notifies the host through Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.ButtonPrimaryCardBinding
import app.extensions.getPluralString
import app.maternity3.formatWeekNumber
import app.resources.ColorResources
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import app.ui.widget.ErrorPopupWindow
import app.view.isNetworkAvailable
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.setGradientText

class OnboardingBabySizeFragment : Fragment() {

    /**
     * The button click casts the host activity to this type, so the host must implement it.
     */
    interface Listener {
        fun onSizeAnimationEnd()
    }

    // region Init

    private var binding: ButtonPrimaryCardBinding? = null

    private fun getBinding(): ButtonPrimaryCardBinding = binding!!

    /**
     * Returns null when the week argument is absent or larger than the list size; weeks over 40
     * are clamped to 40 and the week number is used directly as the list index.
     */
    private fun getFruitImageResId() : Int? {
        if ( !requireArguments().containsKey("pregnancy_week") ) return null

        // WeekInfoProvider declares the injected use case as Any, so it is cast back here.
        val weekInfoUseCase = WeekInfoProvider().useCase as PregnancyWeekInfoUseCase
        val weekInfos = weekInfoUseCase.getPregnancyWeekInfoList()
        var week = requireArguments().getInt("pregnancy_week")
        if (week > 40) week = 40
        if (week > weekInfos.size) return null
        val weekInfo = weekInfos[week]
        return weekInfo.fruitImageResId
    }

    // endregion

    // region Manage content

    private fun getPregnantWeekText(): String {
        // Week 0 gives empty text; otherwise the long plural form is used when there are no extra
        // days and the short form when a day count follows, e.g. week 12 day 3 uses the short form
        // beside the day text.
        val week = requireArguments().getInt("pregnancy_week")
        val day = requireArguments().getInt("pregnancy_day")
        return when (week) {
            0 -> ""
            else -> when (day) {
                0 -> resources.getPluralString(SecondaryResourceIds.R_PluralString_onboarding_baby_size_week_description, week)
                else -> resources.getPluralString(SecondaryResourceIds.R_PluralString_onboarding_baby_size_week_short_description, week)
            }
        }
    }

    private fun getPregnancyDayText(): String {
        val days = requireArguments().getInt("pregnancy_day", 0)
        return when (days) {
            0 -> ""
            else -> resources.getPluralString(SecondaryResourceIds.R_PluralString_onboarding_baby_size_day_description, days)
        }
    }

    // endregion

    // region Bindings

    private fun bindViews() {

        val context = getBinding().root.context

        getBinding().textTop.setGradientText(
            text = getPregnantWeekText(),
            gradient = intArrayOf(
                ContextCompat.getColor(context, ColorResources.weekGradientTop),
                ContextCompat.getColor(context, ColorResources.weekGradientBottom)
            )
        )

        getBinding().textBottom.setGradientText(
            text = getPregnancyDayText(),
            gradient = intArrayOf(
                ContextCompat.getColor(context, ColorResources.dayGradientTop),
                ContextCompat.getColor(context, ColorResources.dayGradientBottom)
            )
        )

        // Any throwable from the lookup or from setting the resource leaves the icon empty rather
        // than failing the screen.
        try {
            getFruitImageResId()?.let{
                getBinding().leftIcon.setImageResource(it)
            }
        } catch (throwable: Throwable) {
            getBinding().leftIcon.setImageDrawable(null)
        }

        getBinding().titleText.text = formatWeekNumber(
            binding!!.root.context,
            requireArguments().getInt("pregnancy_week", 0)
        )

        getBinding().button.setOnClickListener {

            // Offline, only the error popup is created and the card stays visible.
            if (binding!!.root.context.isNetworkAvailable()) {
                // The card fades out before the host is told; its alpha returns to 1 a second
                // later unless the view was destroyed meanwhile.
                binding!!.root.animate().alpha(0f).withEndAction {

                    (activity as Listener).onSizeAnimationEnd()
                    binding!!.root.postDelayed({
                        if (binding == null) return@postDelayed
                        binding!!.root.alpha = 1f
                    }, 1000L)
                }.start()
            } else {
                activity?.let{ ErrorPopupWindow(it, ResourceIds.R_String_common_no_internet_message, true) }
            }
        }
        // Everything starts transparent and the button disabled, so nothing can be tapped until
        // runRotateAnimation ends the entrance chain.
        getBinding().button.alpha = 0f
        getBinding().button.isEnabled = false

        getBinding().titleText.alpha = 0f
        getBinding().textBottom.alpha = 0f
        getBinding().textTop.alpha = 0f
        getBinding().leftIcon.alpha = 0f

        // This delayed call checks binding first, because the view may be destroyed within
        // 500 ms.
        getBinding().root.postDelayed({
            if (binding == null) return@postDelayed
            playEntranceAnimations()
        }, 500L)
    }

    // endregion

    // region Fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // container!! makes inflation fail when the fragment is added without a parent view.
        binding = ButtonPrimaryCardBinding.inflate(layoutInflater, container!!, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    // endregion

    companion object

    /**
     * Pulls the use case from Koin through KoinComponent; the property is typed Any, so callers
     * must cast it.
     */
    class WeekInfoProvider : KoinComponent {
        val useCase: Any by inject<PregnancyWeekInfoUseCase>()
    }

    private fun playEntranceAnimations() {

        getBinding().titleText.apply {
            animate().alpha(1f).start()
        }

        getBinding().textBottom.apply {
            animate().alpha(1f).start()
        }

        getBinding().textTop.apply {
            animate().alpha(1f).start()
        }

        // The drop sequence is posted to the icon's queue, and it rechecks the binding itself
        // because the view may be gone by then.
        getBinding().leftIcon.post {
            // Animation sequence
            runGrowAnimation()
        }
    }

    private fun runGrowAnimation() {
        if (binding == null) return
        getBinding().leftIcon.alpha = 1f

        // Places the icon fully above its parent's top edge: top 200 and height 100 give -300, so
        // the icon drops in from out of view.
        val startOffset = -getBinding().leftIcon.top.toFloat() - getBinding().leftIcon.height

        // Grow animation
        getBinding().leftIcon.apply {
            scaleY = 1f
            translationY = startOffset
            rotation = 0f
        }
        // rightIcon pulses alongside each drop, scaling 1, 0.7, 1, 0.3 and back to 1, with each
        // pulse lasting as long as the leftIcon step it runs with.
        getBinding().rightIcon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .start()

        getBinding().leftIcon.animate()
            .scaleY(0.7f)
            .rotation(10f)
            .translationY(0f)
            .withEndAction { runShrinkAnimation(startOffset) }
            .setDuration(300)
            .start()
    }

    /**
     * Second bounce rises a quarter of the start offset, -75 for a -300 start, while the icon
     * stretches back to full height.
     */
    private fun runShrinkAnimation(startOffset: Float) {
        if (binding == null) return
        getBinding().rightIcon.animate()
            .scaleX(0.7f)
            .scaleY(0.7f)
            .setDuration(200)
            .start()

        getBinding().leftIcon.animate()
            .scaleY(1f)
            .rotation(0f)
            .translationY(startOffset / 4)
            .withEndAction { runExpandAnimation(startOffset) }
            .setDuration(200)
            .start()
    }

    /**
     * Lands again squashed to 0.8 and tilted the other way, -10 degrees.
     */
    private fun runExpandAnimation(startOffset: Float) {
        if (binding == null) return
        getBinding().rightIcon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(150)
            .start()

        getBinding().leftIcon.animate()
            .scaleY(0.8f)
            .rotation(-10f)
            .translationY(0f)
            .withEndAction { runSettleAnimation(startOffset) }
            .setDuration(150)
            .start()
    }

    /**
     * Smaller third bounce to one sixth of the offset, -50 for a -300 start.
     */
    private fun runSettleAnimation(startOffset: Float) {
        if (binding == null) return
        getBinding().rightIcon.animate()
            .scaleX(0.3f)
            .scaleY(0.3f)
            .setDuration(250)
            .start()

        getBinding().leftIcon.animate()
            .scaleY(1f)
            .rotation(0f)
            .translationY(startOffset / 6)
            .withEndAction { runWobbleAnimation() }
            .setDuration(250)
            .start()
    }

    private fun runWobbleAnimation() {
        if (binding == null) return
        getBinding().rightIcon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(150)
            .start()

        getBinding().leftIcon.animate()
            .scaleY(0.9f)
            .rotation(5f)
            .translationY(0f)
            .withEndAction { runRotateAnimation() }
            .setDuration(150)
            .start()
    }

    /**
     * Step durations 300, 200, 150, 250, 150 and 150 ms add up to 1.2 s after the 500 ms delay;
     * rightIcon is not touched here, so it stays at the scale 1 set by the wobble step.
     */
    private fun runRotateAnimation() {
        if (binding == null) return
        getBinding().leftIcon.animate()
            .scaleY(1f)
            .rotation(0f)
            .withEndAction {
                enableContinueButton()
            }
            .setDuration(150)
            .start()
    }

    /**
     * Final step of the chain; the null check covers an end action that runs after onDestroyView.
     */
    private fun enableContinueButton() {
        if (binding == null) return
        getBinding().button.apply {
            isEnabled = true
            animate().alpha(1f).start()
        }
    }


}
