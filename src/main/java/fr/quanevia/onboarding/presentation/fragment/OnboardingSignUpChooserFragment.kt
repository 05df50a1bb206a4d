/*
 * Builds a sign-up chooser screen whose header depends on the maternity status, pregnancy weeks
 * and days, and names stored in the fragment arguments by the companion factory. Those arguments
 * feed a PregnancyInfoViewModel, and onViewCreated calls bindMaternityState, which picks one
 * header variant from the status, the country check and the design from OnboardingDesignProvider.
 * It then styles and wires the three choice buttons and the terms caption. For a pregnant user on
 * the expert design, a video header is started in onResume and released in onPause, with an
 * overlay hiding it until its first frame is drawn. Each button click is forwarded to the host
 * activity through OnBoardingSignupChooserListener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import binding.VideoPostBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import app.extensions.applyTypefaceSpan
import fr.quanevia.common.model.isFrench
import fr.quanevia.common.presentation.webview.WebviewActivity
import fr.quanevia.utils.AppInfo
import java.util.Locale
import app.email.MaternityStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import player.VideoPlayerListener
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import resources.R
import app.resources.TertiaryResourceIds
import ui.setGradientText
import app.onboarding2.PregnancyInfoViewModel

/**
 * Onboarding screen that adapts its header to the maternity status passed in the arguments. It
 * offers the three sign-up methods (Facebook, Google, e-mail) as buttons that report back to the
 * host activity, OnboardingSignUpActivity.
 */
class OnboardingSignUpChooserFragment : Fragment() {

    /**
     * Backing field for binding; it is set in onCreateView, and the null check in the video
     * callback is the only place that reads it directly.
     */
    private var _binding: VideoPostBinding? = null
    private val chooserUseCase by inject<OnboardingDesignProvider>()
    /**
     * Created lazily on first access, so the arguments are read then. requireArguments throws if
     * the fragment was built without a bundle. Bundle.getInt returns 0 for a missing key, so weeks
     * or days left out by the factory reach the params as 0, not null; null only comes from a null
     * arguments bundle.
     */
    private val viewModel by viewModel<PregnancyInfoViewModel> {
        parametersOf(
            PregnancyInfoViewModel.Params(
                requireArguments().getSerializable("maternityStatus") as MaternityStatus,
                arguments?.getInt("pregnancyWeeks"),
                arguments?.getInt("pregnancyDays"),
                arguments?.getString("firstname"),
                arguments?.getString("childname"),
            )
        )
    }

    /**
     * Contract the host activity must implement; the choice handlers cast activity to it without a
     * check, so another host throws ClassCastException on click.
     */
    interface OnBoardingSignupChooserListener {
        fun onFacebookSignUpClicked()
        fun onGoogleSignUpClicked()
        fun onEmailSignUpClicked()
    }

    /**
     * The caption is shown only when the view model has a country code; otherwise it is hidden and
     * its text and movement method are left untouched.
     */
    private fun updateTermsOfUseLabel() {
        val showCaption = viewModel.hasCountryCode()
        binding.onboardingSignupChooserTermOfUseLabel.isVisible = showCaption

        if (showCaption) {
            // The link target follows the device default locale, not the view model's country
            // code.
            binding.onboardingSignupChooserTermOfUseLabel.text = buildTermsSpannable(
                R.string.app_onborading_signup_terms_prefix,
                R.string.app_onborading_signup_terms_link,
                if (Locale.getDefault().isFrench) "https://fr.app.example/cgu" else "https://en.app.example/cgu_en"
            )
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // and the link would do nothing.
            binding.onboardingSignupChooserTermOfUseLabel.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Builds "prefix link " with the link label set in the regular font, and makes the link label
     * alone clickable so that it opens url in WebviewActivity.
     */
    private fun buildTermsSpannable(
        prefixResId: Int,
        linkLabelResId: Int,
        url: String
    ): SpannableString {
        val term1 = getString(prefixResId)
        val link = getString(linkLabelResId)
        // The trailing space keeps the clickable span from running to the very end of the text.
        // For example, a 10-character prefix and a 5-character label give a 17-character text with
        // the link at 11 to 16.
        val text = "$term1 $link "
        val spannable = text.applyTypefaceSpan(
            requireContext(),
            FontResources.REGULAR,
            link
        )

        // indexOf finds the first occurrence, so if the label also appears inside the prefix, the
        // span lands on that earlier copy.
        var start = spannable.indexOf(link)
        var end = start + link.length
        // If the label cannot be found, the whole text becomes clickable instead of no text at
        // all.
        if (start < 0) {
            start = 0
            end = spannable.length
        }

        // INCLUSIVE_EXCLUSIVE grows the span with text inserted at its start but not with text
        // inserted at its end.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let { WebviewActivity.launcher.start(it, url) }
            }

            override fun updateDrawState(ds: TextPaint) {
                // keeps the text's own styling instead of the default link style
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Runs once per view from onViewCreated. It fills the header for the current status, then
     * applies the button shapes, the back button tint, the click listeners and the terms caption
     * for every status.
     */
    private fun bindMaternityState() {
        AppInfo.hideKeyboardForActivity(activity)
        // The design is read once here; onResume asks for it again to decide whether to start the
        // video.
        val design = chooserUseCase.createDesign()

        // Statuses other than the three handled below leave the header as the layout defines it.
        when (viewModel.maternityStatusOption) {
            MaternityStatus.IS_TRYING -> {
                binding.run {
                    onboardingSignupChooserMute.isVisible = false
                    onboardingSignupChooserPregnantWeek.isVisible = false
                    onboardingSignupChooserPregnantWeekSize.isVisible = false
                    onboardingSignupDefaultLottieAboveTitle.isVisible = false
                    onboardingSignupChooserVideo.isVisible = false
                    onboardingSignupChooserVideoOverlay.isVisible = false
                }
                // The country match swaps the default title and image for the trying header,
                // greeting the user by first name. Without a match, only the default title text
                // changes.
                if (viewModel.isCountryCodeMatch()) {
                    binding.run {
                        onboardingSignupChooserMute.isVisible = false
                        onboardingSignupDefaultLottieAboveTitle.isVisible = false
                        onboardingSignupChooserPregnantWeek.isVisible = false
                        onboardingSignupChooserPregnantWeekSize.isVisible = false
                        onboardingSignupChooserVideo.isVisible = false
                        onboardingSignupChooserVideoOverlay.isVisible = false
                        onboardingSignupChooserDefaultTitle.isVisible = false
                        onboardingSignupDefaultImage.isVisible = false
                        onboardingSignupChooserHeaderTryingUsLayout.isVisible = true
                    }
                    binding.commentsText.text =
                        getString(
                            R.string.account_confirmation_congratulations_for_first,
                            viewModel.firstname
                        )
                } else {
                    // This branch only sets the title text; its visibility stays as the layout
                    // left it.
                    binding.onboardingSignupChooserDefaultTitle.text =
                        getString(R.string.app_button_onboarding_signup_want_to_conceive_kotter)
                }
            }

            MaternityStatus.PREGNANT -> {
                // The expert design replaces the static pregnancy header with a muteable video on
                // a dedicated background. Playback itself is started in onResume, not here.
                if (design.isExpert) {
                    binding.run {
                        onboardingSignupChooserMute.isVisible = true

                        onboardingSignupChooserHeaderTryingUsLayout.isVisible = false
                        onboardingSignupDefaultLottieAboveTitle.isVisible = false
                        onboardingSignupDefaultImage.isVisible = false

                        onboardingSignupPregnantImage.isVisible = false
                        onboardingSignupChooserPregnantWeek.isVisible = false
                        onboardingSignupChooserPregnantDay.isVisible = false
                        onboardingSignupChooserPregnantWeekSize.isVisible = false
                        onboardingSignupChooserDefaultTitle.isVisible = false
                        contentLayout.setBackgroundResource(DrawableIds.pregnantVideoBackground)

                        onboardingSignupChooserVideo.isVisible = true
                        // Hides the overlay once the first frame is drawn, so the user never sees
                        // an empty player surface.
                        onboardingSignupChooserVideo.setListener(object : VideoPlayerListener {
                            override fun onFirstFrameRendered(drawTime: Long) {
                                // Reads _binding rather than binding, so a callback arriving
                                // without a view returns quietly instead of throwing.
                                val b = _binding ?: return
                                b.onboardingSignupChooserVideoOverlay.isVisible = false
                            }
                        })
                        // The overlay starts visible and stays until onFirstFrameRendered; onPause
                        // shows it again.
                        onboardingSignupChooserVideoOverlay.isVisible = true

                        onboardingSignupChooserMute.setOnClickListener { toggleMute() }
                        // Picks the starting icon from the current player volume: exactly 0 shows
                        // the muted icon, and any other value shows the sound-on icon.
                        onboardingSignupChooserMute.setImageResource(
                            if (onboardingSignupChooserVideo.getPlayerVolume() == 0f)
                                DrawableIds.iconVolumeOff
                            else DrawableIds.iconVolumeOn
                        )
                    }
                } else {
                    // The non-expert design shows a static header with the fruit image, week and
                    // day labels in gradient text, and a size description.
                    binding.onboardingSignupChooserHeaderTryingUsLayout.isVisible = false
                    binding.onboardingSignupChooserMute.isVisible = false
                    binding.onboardingSignupChooserVideo.isVisible = false
                    binding.onboardingSignupChooserVideoOverlay.isVisible = false
                    binding.onboardingSignupDefaultLottieAboveTitle.isVisible = false
                    binding.onboardingSignupDefaultImage.isVisible = false

                    binding.onboardingSignupPregnantImage.isVisible = true
                    binding.onboardingSignupChooserPregnantWeek.isVisible = true
                    binding.onboardingSignupChooserPregnantWeekSize.isVisible = true
                    val weekLabel = viewModel.weekLabel
                    val daysLabel = viewModel.pregnancyDaysLabel
                    val context = binding.root.context

                    binding.onboardingSignupChooserPregnantWeek.setGradientText(
                        weekLabel,
                        intArrayOf(
                            ContextCompat.getColor(context, ColorResources.pregnantWeekGradientStart),
                            ContextCompat.getColor(context, ColorResources.pregnantWeekGradientEnd)
                        )
                    )
                    binding.onboardingSignupChooserPregnantDay.setGradientText(
                        daysLabel,
                        intArrayOf(
                            ContextCompat.getColor(context, ColorResources.pregnantDayGradientStart),
                            ContextCompat.getColor(context, ColorResources.pregnantDayGradientEnd)
                        )
                    )

                    // A null resource id leaves the layout's image in place. If setting the
                    // resource throws, the image is cleared instead of the screen failing.
                    try {
                        viewModel.fruitImageResId?.let {
                            binding.onboardingSignupPregnantImage.setImageResource(it)
                        }
                    } catch (e: Throwable) {
                        binding.onboardingSignupPregnantImage.setImageDrawable(null)
                    }
                    binding.onboardingSignupChooserPregnantWeekSize.text =
                        viewModel.getWeekDescription(binding.onboardingSignupChooserPregnantWeekSize.context)
                    // The string resource holds HTML markup, so it is parsed into styled text
                    // before display.
                    binding.onboardingSignupChooserDefaultTitle.text =
                        Html.fromHtml(
                            getString(R.string.app_button_onboarding_signup_already_pregnant),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                }
            }

            MaternityStatus.MOM -> {
                // The country match shows the mom header, with a message built from the first name
                // and child name and a looping header animation. Without a match, the default
                // title is shown with the mom subtitle.
                if (viewModel.isCountryCodeMatch()) {
                    binding.run {
                        onboardingSignupChooserHeaderTryingUsLayout.isVisible = false
                        onboardingSignupChooserMute.isVisible = false
                        onboardingSignupDefaultLottieAboveTitle.isVisible = false
                        onboardingSignupChooserPregnantWeek.isVisible = false
                        onboardingSignupChooserPregnantWeekSize.isVisible = false
                        onboardingSignupChooserVideo.isVisible = false
                        onboardingSignupChooserVideoOverlay.isVisible = false
                        onboardingSignupChooserDefaultTitle.isVisible = false
                        onboardingSignupDefaultImage.isVisible = false

                        onboardingSignupChooserHeaderMomUsLayout.isVisible = true
                    }
                    binding.dateText.text =
                        getString(
                            R.string.app_button_onboarding_signup_already_mom_howto_kotter,
                            viewModel.firstname,
                            viewModel.childName
                        )
                    binding.run {
                        loadingAnimation.setAnimation(TertiaryResourceIds.momHeaderAnimation)
                        loadingAnimation.playAnimation()
                    }
                } else {
                    binding.onboardingSignupChooserHeaderTryingUsLayout.isVisible = false
                    binding.onboardingSignupChooserMute.isVisible = false
                    binding.onboardingSignupDefaultLottieAboveTitle.isVisible = false
                    binding.onboardingSignupChooserPregnantWeek.isVisible = false
                    binding.onboardingSignupChooserPregnantWeekSize.isVisible = false
                    binding.onboardingSignupChooserVideo.isVisible = false
                    binding.onboardingSignupChooserVideoOverlay.isVisible = false
                    binding.onboardingSignupChooserDefaultTitle.isVisible = true
                    binding.onboardingSignupChooserDefaultTitle.text =
                        getString(R.string.app_button_onboarding_signup_already_mom_subtitle)
                }
            }

            else -> {}
        }

        // avatar acts as the back button; its tint is set further down.
        binding.avatar.setOnClickListener { onBackClick() }

        // The three choice buttons each get their own drawable per shape. Any other shape keeps
        // the layout's backgrounds.
        when (design.buttonStyle) {
            ButtonShape.RECTANGLE -> {
                binding.actionsLayout.setBackgroundResource(DrawableIds.buttonRectangleTrying)
                binding.shareLayout.setBackgroundResource(DrawableIds.buttonRectanglePregnant)
                binding.commentsLayout.setBackgroundResource(DrawableIds.buttonRectangleMom)
            }

            ButtonShape.OVAL -> {
                binding.actionsLayout.setBackgroundResource(DrawableIds.buttonOvalTrying)
                binding.shareLayout.setBackgroundResource(DrawableIds.buttonOvalPregnant)
                binding.commentsLayout.setBackgroundResource(DrawableIds.buttonOvalMom)
            }

            else -> {}
        }
        val tint =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorResources.backButtonTint
                )
            )
        binding.avatar.imageTintList = tint

        // First, second and third choices map to the Facebook, Google and e-mail callbacks, in
        // that order.
        binding.actionsLayout.setOnClickListener { onFirstChoiceClick() }
        binding.shareLayout.setOnClickListener { onSecondChoiceClick() }
        binding.commentsLayout.setOnClickListener { onThirdChoiceClick() }

        // Called last, after the header, so the caption reflects the view model's country code for
        // every status.
        updateTermsOfUseLabel()
    }

    /**
     * Delegates to the activity's back handling, so leaving this screen follows whatever the host
     * does on back.
     */
    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun onFirstChoiceClick() {
        (activity as OnBoardingSignupChooserListener).onFacebookSignUpClicked()
    }

    /**
     * Flips between full volume and silence, checking for exactly 1.0.
     */
    private fun toggleMute() {
        // The name holds true when the volume is 1.0, which is the case that mutes. For example,
        // volume 1.0 becomes 0.0 with the off icon; any other value, 0.0 included, becomes 1.0
        // with the on icon.
        val isMuted = binding.onboardingSignupChooserVideo.getPlayerVolume() == 1.0f
        binding.onboardingSignupChooserVideo.setPlayerVolume(if (isMuted) {
            0.0f
        } else {
            1.0f
        })
        binding.onboardingSignupChooserMute.setImageResource(
            if (isMuted) DrawableIds.iconVolumeOff else DrawableIds.iconVolumeOn
        )
    }

    private fun onSecondChoiceClick() {
        (activity as OnBoardingSignupChooserListener).onGoogleSignUpClicked()
    }

    private fun onThirdChoiceClick() {
        (activity as OnBoardingSignupChooserListener).onEmailSignUpClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter; the
        // view is not attached to the container, since the fragment manager adds it.
        _binding = VideoPostBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The player is released on every pause whatever the status, so onResume has to call
     * initPlayer again before playing.
     */
    override fun onPause() {
        binding.onboardingSignupChooserVideo.release()
        // Shown again so the next resume starts behind the overlay until a new first frame is
        // drawn.
        binding.onboardingSignupChooserVideoOverlay.isVisible = true

        super.onPause()
    }

    /**
     * Runs after onViewCreated, so the first-frame listener set in bindMaternityState is already
     * in place when playback starts.
     */
    override fun onResume() {
        super.onResume()
        // Repeats the same status and design test as bindMaternityState, so the video only plays
        // where that method made it visible.
        if (viewModel.maternityStatusOption == MaternityStatus.PREGNANT) {
            if (chooserUseCase.createDesign().isExpert) {
                binding.onboardingSignupChooserVideo.initPlayer()
                binding.onboardingSignupChooserVideo.playAsset("onboarding-congrats")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindMaternityState()
    }

    /**
     * Valid only while _binding is set; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: VideoPostBinding
        get() = _binding!!

    /**
     * Arguments must be supplied through createInstance; the keys written here are the ones read
     * by the viewModel delegate.
     */
    companion object Factory {
        fun createInstance(
            maternityStatusOption: MaternityStatus,
            pregnancyWeeks: Int?,
            pregnancyDays: Int?,
            firstname: String?,
            childname: String?
        ): OnboardingSignUpChooserFragment {
            val fragment = OnboardingSignUpChooserFragment()
            val bundle = Bundle().apply {
                putSerializable("maternityStatus", maternityStatusOption)
                // Null weeks or days are left out of the bundle instead of being stored; they read
                // back as 0 through getInt.
                pregnancyWeeks?.let { putInt("pregnancyWeeks", it) }
                pregnancyDays?.let { putInt("pregnancyDays", it) }
                // Names are stored even when null, and read back as null by getString.
                putString("firstname", firstname)
                putString("childname", childname)
            }
            // setArguments must run before the fragment is attached, because the view model reads
            // the bundle on first access.
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
