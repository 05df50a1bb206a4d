/*
 * Shows a full-screen dialog that describes a rewarded ad and then runs a countdown that opens the
 * ad on its own when it finishes. show() takes a snapshot of the tapped view and its position,
 * puts them in the Params argument that the view model reads, and stores the listener on the
 * instance. bindContent hides every part and then posts the entrance animation. That animation
 * fades in the description, then the buttons, then starts the countdown, and the countdown ends in
 * performAction and showRewardAd. The single progressAnimator is shared by every path: pause,
 * subscribe, dismiss and click cancel it, while resume and a failed paywall start it again from
 * zero.
 */
package fr.quanevia.ads.presentation.rewarded

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import databinding.DialogRewardedDescriptionBinding
import fr.quanevia.purchase.presentation.PaywallActivity
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paywall.PaywallFeature
import paywall.PaywallSource
import app.lifecycle.R
import utils.DialogFragmentExt

internal class RewardedDescriptionDialog : DialogFragment() {
    /**
     * requireArguments() throws if the dialog was built without the arguments that show() puts in.
     */
    private val viewModel: RewardedDescriptionViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<RewardedDescriptionViewModel.Params>(DATA_KEY))
    }
    private var _binding: DialogRewardedDescriptionBinding? = null
    /**
     * Throws if read before onCreateView, so callbacks that may run later check _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Lazy, so loaderDurationMillis is read once on first use; cancel() and a later start() reuse
     * this same animator and restart it from zero.
     */
    private val progressAnimator by lazy {
        createAnimator { performAction() }
    }

    /**
     * Set only in show() as a plain field, not saved in the arguments, so every onRewarded call
     * goes through a null-safe call.
     */
    private var listener: Listener? = null
    /**
     * Registered at construction, because the Activity Result API requires a launcher to be
     * registered before the fragment starts.
     */
    private val paywallLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPaywallResult(result)
    }

    interface Listener {
        fun onRewarded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogRewardedDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        progressAnimator.cancel()
        super.onPause()
    }

    override fun onResume() {
        // The button only reaches alpha 1 at the end of the entrance sequence, so resuming earlier
        // doesn't start the countdown ahead of it; startProgress covers that case.
        if (binding.watchAdButton.alpha == 1f) {
            progressAnimator.start()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    // Counts down the loader; when it completes without being cancelled, the reward flow starts.
    private fun createAnimator(onFinished: () -> Unit) = viewModel.loaderDurationMillis.let { durationMillis ->
        ValueAnimator.ofFloat(0f, durationMillis).apply {
            addUpdateListener { onProgressUpdate(durationMillis, it) }
            addListener(object : Animator.AnimatorListener {
                // ValueAnimator.cancel() also calls onAnimationEnd, so this flag tells a natural
                // finish from a cancel; onAnimationStart resets it because the animator is reused.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled && _binding != null) {
                        // Sets the bar to full, since the last update frame may stop short of the
                        // end value.
                        binding.progressBar.progress = durationMillis.toInt()
                        onFinished()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            // The value runs from 0 to durationMillis, which matches the bar max that
            // animateEntrance sets from loaderDurationSec * 1000.
            duration = durationMillis.toLong()
        }
    }

    private fun playEntranceAnimation(data: RewardedDescriptionViewModel.State) {
        // Posted so the layout has run and the container's x, y and height are measured.
        binding.root.post {
            animateEntrance(data)
        }
    }

    private fun animateEntrance(data: RewardedDescriptionViewModel.State) {
        if (_binding == null) return
        data.originalImage?.let { originalImage ->
            binding.rewardedImageContainer.translationX = originalImage.viewOriginalX - binding.rewardedImageContainer.x
            binding.rewardedImageContainer.translationY = originalImage.viewOriginalY - binding.rewardedImageContainer.y
            // Puts the pivot at the bottom edge, so scaling to finalScale grows upward from it.
            binding.rewardedImageContainer.pivotY = binding.rewardedImageContainer.height.toFloat()
            binding.rewardedImageContainer
                .animate()
                .translationY(0f)
                .translationX(0f)
                .scaleY(data.finalScale)
                .alpha(1f)
                .scaleX(data.finalScale)
                .start()
        } ?: run {
            // The default image starts at 80% size and grows to full size as it fades in.
            binding.rewardedDefaultImageLayout.scaleX = .8f
            binding.rewardedDefaultImageLayout.scaleY = .8f
            binding.rewardedDefaultImageLayout
                .animate()
                .scaleY(1f)
                .alpha(1f)
                .scaleX(1f)
                .start()
        }
        // Converts seconds to milliseconds for the bar; e.g. 5 gives max 5000 and the text "5".
        binding.progressBar.max = data.loaderDurationSec * 1000
        binding.progressBar.progress = 0
        binding.progressText.text = data.loaderDurationSec.toString()
        // Each step starts in the end action of the step before: the description fades in after
        // 500 ms, then the buttons, then the countdown.
        binding.descriptionText
            .animate()
            .alpha(1f)
            .setStartDelay(500)
            .withEndAction { animateContent() }
            .start()
    }

    private fun animateContent() {
        if (_binding == null) return
        binding.subButton
            .animate()
            .alpha(1f)
            .start()
        binding.watchAdButton
            .animate()
            .alpha(1f)
            .withEndAction { startProgress() }
            .start()
    }

    private fun startProgress() {
        if (_binding == null) return
        progressAnimator.start()
    }

    private fun onProgressUpdate(totalMillis: Float, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        binding.progressBar.progress = animatedValue.toInt()
        // Shows the whole seconds left, rounded; e.g. total 5000 and value 3400 give 1.6, shown as
        // "2".
        binding.progressText.text = ((totalMillis - animatedValue) / 1000)
            .roundToInt()
            .toString()
    }

    private fun bindContent() {
        // Reads the state once as a snapshot; the view doesn't observe later changes to it.
        val data = viewModel.state.value
        // Every animated part starts fully transparent, so the entrance animations and the alpha
        // check in onResume begin from 0.
        binding.descriptionText.alpha = 0f
        binding.descriptionText.text = data.description
        binding.subButton.alpha = 0f
        binding.watchAdButton.alpha = 0f
        binding.rewardedImageContainer.alpha = 0f
        binding.rewardedDefaultImageLayout.alpha = 0f
        data.originalImage?.let {
            binding.rewardedImageFrameLayout.isVisible = true
            binding.rewardedDefaultImageLayout.isVisible = false
            // Adds the captured bitmap as a new ImageView sized by the layout params the snapshot
            // recorded.
            binding.rewardedImageFrameLayout.addView(
                ImageView(binding.root.context).apply {
                    layoutParams = ViewGroup.LayoutParams(it.width, it.height)
                    setImageBitmap(it.bitmap)
                },
            )
        } ?: run {
            binding.rewardedImageFrameLayout.isVisible = false
            binding.rewardedDefaultImageLayout.isVisible = true
            binding.defaultImage.setImageResource(data.defaultImageRes)
            binding.defaultImageTitle.text = data.defaultImageTitle
        }
        binding.watchAdButton.setOnClickListener {
            onPrimaryClicked(it)
        }
        // The subscribe button is shown and wired only when hasNoAds() returns true.
        if (viewModel.hasNoAds()) {
            binding.subButton.isVisible = true
            binding.subButton.setOnClickListener {
                onSubscribeClicked(it)
            }
        } else {
            binding.subButton.isVisible = false
        }
        binding.closeButton.setOnClickListener {
            onDismissClicked(it)
        }
        playEntranceAnimation(data)
        viewModel.clearOriginalImage()
    }

    private fun onPrimaryClicked(view: View) {
        performAction()
    }

    private fun onSubscribeClicked(view: View) {
        // Stops the countdown so the ad doesn't open behind the paywall; onPaywallResult starts it
        // again if no purchase comes back.
        progressAnimator.cancel()
        activity?.let {
            PaywallActivity.launch(
                it,
                paywallLauncher,
                viewModel.from,
                viewModel.getContentType(),
                viewModel.fromTap,
                PaywallSource.PaywallByContext(PaywallFeature.NO_ADS),
            )
        }
    }

    private fun onDismissClicked(view: View) {
        closeDialog()
    }

    private fun closeDialog() {
        progressAnimator.cancel()
        // Allows state loss because it can run from ad or animation callbacks after the state has
        // been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun performAction() {
        // Cancelling sets the animator's cancelled flag, so a click during the countdown doesn't
        // start the ad a second time when the animator ends.
        progressAnimator.cancel()
        activity?.let {
            showRewardAd(it)
        }
    }

    private fun onPaywallResult(result: ActivityResult) {
        // RESULT_OK counts as a purchase that grants the reward; any other result restarts the
        // countdown from zero.
        if (result.resultCode == Activity.RESULT_OK) {
            closeDialog()
            listener?.onRewarded()
        } else {
            progressAnimator.start()
        }
    }

    private fun showRewardAd(activity: Activity) {
        val state = viewModel.getAdState()
        // The last callback given to showAd sets this flag, and the first callback reads it when
        // the ad closes. So onRewarded fires only if the reward came before the close. In the else
        // branch the flag stays false.
        var rewarded = false
        if (state is RewardedAdState.Available) {
            state.showAd(activity, viewModel.from, {
                closeDialog()
                if (rewarded) {
                    listener?.onRewarded()
                }
            }, { rewarded = true })
        } else {
            closeDialog()
            if (rewarded) {
                listener?.onRewarded()
            }
        }
    }

    companion object {
        private const val DATA_KEY = "DATA_KEY"

        fun show(
            activity: FragmentActivity,
            deeplink: String,
            from: String,
            fromTap: String?,
            view: View?,
            scale: Float,
            listener: Listener,
        ): RewardedDescriptionDialog {
            // Converts the view's drawing rect into coordinates of the activity content view,
            // which animateEntrance uses as the start position. Bitmap.createBitmap throws if the
            // view has zero width or height, so the view must already be laid out.
            val image = view?.let {
                val rect = Rect()
                it.getDrawingRect(rect)
                (activity.findViewById<ViewGroup>(android.R.id.content))
                    .offsetDescendantRectToMyCoords(it, rect)
                val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                it.draw(canvas)
                RewardedDescriptionViewModel.OriginalImage(
                    bitmap = bitmap,
                    width = it.layoutParams.width,
                    height = it.layoutParams.height,
                    viewOriginalX = rect.left.toFloat(),
                    viewOriginalY = rect.top.toFloat()
                )
            }
            val dialog = RewardedDescriptionDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(
                    DATA_KEY,
                    RewardedDescriptionViewModel.Params(
                        image,
                        scale,
                        from,
                        fromTap,
                        deeplink,
                    )
                )
            }
            // The listener goes on the instance, not into the Bundle, so it exists only for this
            // instance.
            dialog.listener = listener
            DialogFragmentExt.showSafely(dialog, activity.supportFragmentManager, RewardedDescriptionDialog::class.java.name)
            return dialog
        }
    }
}
