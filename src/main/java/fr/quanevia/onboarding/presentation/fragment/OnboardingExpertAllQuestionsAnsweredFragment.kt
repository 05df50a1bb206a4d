/*
 * Shows the closing onboarding screen. It has a gradient due-date title, a fruit image for the
 * pregnancy week, a video with a volume toggle, and a progress bar whose indicator slides to the
 * current point of the pregnancy. All data comes from a Params object that newInstance puts in the
 * arguments, and bindContent reads it once when onViewCreated runs. bindContent fills the views
 * and then starts a chain of callbacks: the container fades in, the indicator slides and its label
 * is placed, then the Done button fades in and is enabled last. Playback follows the lifecycle:
 * onResume starts the video, and onPause releases it and covers it with an overlay until a frame
 * renders again.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding2.VideoPlayerBinding
import app.extensions.getPluralString
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.OrdinalSuffix
import kotlinx.parcelize.Parcelize
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import player.VideoPlayerListener
import res.R
import ui.setGradientText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OnboardingExpertAllQuestionsAnsweredFragment : Fragment() {

    companion object {

        /**
         * Key for Params in the arguments bundle. bindContent reads it with requireArguments, so a
         * fragment built without newInstance fails there.
         */
        private const val PARAMS = "params"

        /**
         * Offsets in dp, converted to pixels with the system display metrics when the label is
         * placed. The icon offset shifts the label's computed position; the message offset is
         * added when the label is pinned to the bar's right end.
         */
        private const val ICON_OFFSET_DIP = 10
        private const val MESSAGE_OFFSET_DIP = 20

        /**
         * Serves both as the start delay of the container and footer fades and as the duration of
         * the indicator slide.
         */
        private const val ANIMATION_DURATION_MILLIS = 500L


        fun newInstance(params: Params): OnboardingExpertAllQuestionsAnsweredFragment {
            return OnboardingExpertAllQuestionsAnsweredFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAMS, params)
                }
            }
        }
    }

    private val configHolder: OnboardingDesignProvider by inject()

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window, so
     * delayed callbacks test _binding instead.
     */
    private var _binding: VideoPlayerBinding? = null
    private val binding get() = _binding!!

    /**
     * Everything that fades starts hidden, and the button starts disabled so the user cannot
     * advance mid-sequence. Note the argument order: pregnancyDaysToGo arrives as passedDays and
     * pregnancyCurrentDays as missingDays.
     */
    private fun runEntranceAnimations(params: Params) {
        binding.container.alpha = 0f
        binding.btDone.alpha = 0f
        binding.btDone.isEnabled = false

        binding.dueDateProgressIndicatorText.alpha = 0f
        binding.dueDateProgressIndicatorTextArrow.alpha = 0f

        animateMainIn {
            animateDueDateProgress(params.pregnancyDaysToGo, params.pregnancyCurrentDays) {
                animateFooterIn {}
            }
        }
    }

    private fun animateDueDateProgress(passedDays: Int?, missingDays: Int?, onAnimationEnd: () -> Unit) {
        // If either count is null, every progress view is hidden and the chain goes straight on to
        // the footer.
        if (passedDays == null || missingDays == null) {
            binding.dueDateProgress.isVisible = false
            binding.dueDateProgressIndicator.isVisible = false
            binding.dueDateProgressSeparator1.isVisible = false
            binding.dueDateProgressSeparator2.isVisible = false
            binding.dueDateProgressIndicatorText.isVisible = false
            binding.dueDateProgressIndicatorTextArrow.isVisible = false
            onAnimationEnd()
            return
        }
        // The indicator travels missingDays' share of the bar's pixel width; for example, 140 and
        // 140 days on a 1000 px bar give 500. The width is read here, after the container fade.
        val currentOffset = missingDays / (missingDays.toFloat() + passedDays) * binding.dueDateProgress.width
        ValueAnimator.ofFloat(0f, currentOffset).apply {
            duration = ANIMATION_DURATION_MILLIS
            addUpdateListener { updateIndicatorPosition(it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // no-op
                }

                override fun onAnimationEnd(animation: Animator) {
                    _binding?.let {
                        // The arrow sits exactly at the final offset, while the label is
                        // positioned around it.
                        binding.dueDateProgressIndicatorTextArrow.translationX = currentOffset

                        // Candidate label position: offset minus half the label width, plus the
                        // icon offset, plus half the arrow width, using integer halves. Example:
                        // offset 500, label 200, arrow 20, density 2 (20 px): 500 - 100 + 20 + 10
                        // = 430.
                        val iconMiddleX = binding.dueDateProgressIndicatorText.width
                            .div(2)
                            .let {
                                currentOffset - it +
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        ICON_OFFSET_DIP.toFloat(),
                                        Resources.getSystem().displayMetrics
                                    ).toInt() +
                                    binding.dueDateProgressIndicatorTextArrow.width.div(2)
                            }

                        when {
                            // The branches are tested in order. A label that would run past the
                            // bar's right end is pinned to it, plus the message offset. One whose
                            // left half would fall at or below 0 is clamped to 0. Otherwise the
                            // candidate is used; in the example 630 < 1000 and 330 > 0, so 430.
                            iconMiddleX + binding.dueDateProgressIndicatorText.width >= binding.dueDateProgress.width -> {
                                binding.dueDateProgressIndicatorText.translationX = binding.dueDateProgress.width.toFloat() - binding.dueDateProgressIndicatorText.width +
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        MESSAGE_OFFSET_DIP.toFloat(),
                                        Resources.getSystem().displayMetrics
                                    ).toInt()
                            }
                            iconMiddleX - binding.dueDateProgressIndicatorText.width / 2 <= 0 -> binding.dueDateProgressIndicatorText.translationX = 0f
                            else -> binding.dueDateProgressIndicatorText.translationX = iconMiddleX
                        }
                        // These fades run in parallel, and only the label's end action continues
                        // the chain.
                        binding.dueDateProgressIndicatorTextArrow.animate().alpha(1f).start()
                        binding.dueDateProgressIndicator.animate().alpha(1f).start()
                        with (binding.dueDateProgressIndicatorText) {
                            animate()
                                .alpha(1f)
                                .withEndAction {
                                    // The view may be destroyed during the fade, and then the
                                    // footer step is skipped.
                                    if (_binding != null) {
                                        onAnimationEnd.invoke()
                                    }
                                }
                                .start()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // no-op
                }

                override fun onAnimationStart(animation: Animator) {
                    // no-op
                }
            })
            start()
        }
    }

    /**
     * Runs on every animator frame, moving the indicator to the current animated value; it does
     * nothing once the view is gone.
     */
    private fun updateIndicatorPosition(animation: ValueAnimator) {
        _binding?.let {
            binding.dueDateProgressIndicator.run {
                translationX = animation.animatedValue as Float
            }
        }
    }

    /**
     * The button is enabled only after it is fully visible, through enableFooterAndContinue.
     */
    private fun animateFooterIn(then: () -> Unit) {
        binding.btDone.animate()
            .alpha(1f)
            .withEndAction { enableFooterAndContinue(then) }
            .setStartDelay(ANIMATION_DURATION_MILLIS)
            .start()
    }

    private fun animateMainIn(onAnimationEnd: () -> Unit) {
        binding.container.animate()
            .alpha(1f)
            .withEndAction { continueAfterAnimation(onAnimationEnd) }
            .setStartDelay(ANIMATION_DURATION_MILLIS)
            .start()
    }

    /**
     * Casts the host activity to Listener, so an activity that does not implement it throws here.
     */
    private fun onFooterButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        (activity as Listener).onNextStep()
    }

    private fun enableFooterAndContinue(then: () -> Unit) {
        _binding?.let {
            binding.btDone.isEnabled = true
            then()
        }
    }

    private fun continueAfterAnimation(onAnimationEnd: () -> Unit) {
        _binding?.let {
            onAnimationEnd()
        }
    }

    private fun onVolumeToggleClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only exactly 1f counts as full volume. Any other level, such as 0.5, is raised to 1 and
        // shows the volume-on icon.
        val isFullVolume = binding.video.getPlayerVolume() == 1f
        val newVolume = if (isFullVolume) 0f else 1f
        val newIcon = if (isFullVolume) R.drawable.ic_volume_off else R.drawable.ic_volume_on

        binding.video.setPlayerVolume(newVolume)
        binding.secondImage.setImageResource(newIcon)
    }

    // Weeks above 40 use the last week's fruit
    private fun getFruitImageResId(week: Int?): Int? {
        if (week == null) return null
        // An anonymous KoinComponent resolves the use case through Koin, and the week list is
        // fetched again on every call.
        val weeks: List<PregnancyWeekInfo> = object : KoinComponent {
            val useCase: PregnancyWeekInfoUseCase by inject()
        }.useCase.getPregnancyWeekInfoList()
        // After capping, the week number is used directly as the list index.
        val index = week.coerceAtMost(40)
        return if (index <= weeks.size) weeks[index].fruitImageResId else null
    }

    private fun bindContent() {
        // The button shape follows the design supplied by the provider.
        binding.btDone.setIsRectangle(configHolder.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)

        val colorsFromClass = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.mauve),
            ContextCompat.getColor(requireContext(), R.color.pinkOrangish),
            ContextCompat.getColor(requireContext(), R.color.peachOrangish)
        )

        // The bundle value is cast back to Params; it must be the object newInstance stored.
        val params = requireArguments().getParcelable<Parcelable>(PARAMS) as Params

        // With no due date, dueDate is null and the title becomes an empty string.
        val dueDate = params.pregnancyDueDate?.let { Calendar.getInstance().apply { time = DateUtils.parseDate(it) } }

        // English gives the month name then the day, as in "March 05"; other languages give the
        // day then the abbreviated month. The first letter is then uppercased and
        // OrdinalSuffix.suffixFor(day of month) is appended.
        val dateFormatLanguage = if (Locale.getDefault().language == Locale.ENGLISH.language) "MMMM dd" else "dd MMM"
        val dateFormat = SimpleDateFormat(dateFormatLanguage, Locale.getDefault())

        val title = dueDate?.let { dueDate ->
            getString(
                R.string.qm3_8_allQuestionsDoneTitle_textView_text,
                dateFormat.format(dueDate.time).replaceFirstChar { it.titlecase() } + OrdinalSuffix.suffixFor(dueDate[Calendar.DAY_OF_MONTH])
            )
        } ?: ""
        binding.dueDate.setGradientText(title, colorsFromClass)

        // Any Throwable from the lookup or from setting the resource clears the image instead of
        // crashing the screen.
        try {
            getFruitImageResId(params.pregnancyWeek)?.let {
                binding.firstImage.setImageResource(it)
            }
        } catch (e: Throwable) {
            binding.firstImage.setImageDrawable(null)
        }

        // A null day count shows the plural text for 0.
        binding.dueDateProgressIndicatorText.text = resources.getPluralString(R.plurals.qm3_8_allQuestionsDoneXDaysToGo_textView_text, params.pregnancyDaysToGo ?: 0)

        binding.btDone.setOnClickListener(::onFooterButtonClicked)

        binding.secondImage.setOnClickListener(::onVolumeToggleClicked)
        // The initial icon is volume-off only when the volume is exactly 0.
        binding.secondImage.setImageResource(if (binding.video.getPlayerVolume() == 0f) R.drawable.ic_volume_off else R.drawable.ic_volume_on)

        // The first rendered frame hides the overlay that covers the video; onPause shows it
        // again.
        binding.video.setListener(object : VideoPlayerListener {
            override fun onFirstFrameRendered(drawTime: Long) {
                binding.overlay.isVisible = false
            }
        })

        // Started last, after all text and images are set.
        runEntranceAnimations(params)
    }

    /**
     * Every field is nullable. The week picks the fruit image, the due date is parsed by
     * DateUtils.parseDate, and the two day counts drive the progress bar and its label.
     */
    @Parcelize
    data class Params(
        val pregnancyWeek: Int?,
        val pregnancyDueDate: String?,
        val pregnancyDaysToGo: Int?,
        val pregnancyCurrentDays: Int?
    ) : Parcelable

    interface Listener {

        fun onNextStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VideoPlayerBinding.inflate(layoutInflater, container, false)

        // getRoot(): the binding also has a child view named root, which `binding.root` would read.
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Cleared before the super call so that pending animation callbacks find _binding null and
        // stop.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The player is released on every pause and rebuilt in onResume, with the overlay hiding
        // the video until a frame renders.
        binding.overlay.isVisible = true
        binding.video.release()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Runs after onViewCreated, so the first-frame listener is already attached when playback
        // begins.
        binding.video.initPlayer()
        binding.video.playUrl("onboarding-ending")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent()
    }
}
