/*
 * Shows the launch loader while the view model prepares the app, then routes to the main screen,
 * an onboarding screen, the blacklist screen or an error dialog. onCreate inflates the binding,
 * starts the animations and subscribes to the view model's state before calling start. The loader
 * has a spinning, pulsing layout. When the locale is supported, it also shows two stacked image
 * views that cross-fade through six drawables while drifting at random. The delayed and end-action
 * callbacks of the image cycle and drift check isDestroyed first, which stops those
 * self-rescheduling loops once the activity is gone.
 */
package fr.quanevia.splash.presentation

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle.State as LifecycleState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.ChoiceDialog
import app.dialog.ErrorDialog
import extensions.collectWithLifecycle
import app.resources.ColorResources
import app.resources.DrawableIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.binding2.ImageGridBinding2
import config.FeatureFlags
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.onboarding.presentation.activity.OnboardingActivity
import fr.quanevia.onboarding.presentation.activity.OnboardingPart1Activity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.FeedbackEmailSender

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel()
    /**
     * Captured when the instance is constructed; saveLoaderDuration subtracts it to get how long
     * the loader was on screen.
     */
    private val startTimeMillis = System.currentTimeMillis()
    /**
     * Paired by index with imagePaddings, so both lists must keep the same length; advanceImage
     * wraps back to index 0 after the last entry.
     */
    private val imageResIds = listOf(
        DrawableIds.loaderImage1,
        DrawableIds.loaderImage2,
        DrawableIds.loaderImage3,
        DrawableIds.loaderImage4,
        DrawableIds.loaderImage5,
        DrawableIds.loaderImage6,
    )
    /**
     * Per-image inset in pixels; dp can run here at construction because it reads the system
     * display metrics, not the activity's resources.
     */
    private val imagePaddings = listOf(
        dp(80).toInt(),
        dp(70).toInt(),
        dp(50).toInt(),
        dp(40).toInt(),
        dp(20).toInt(),
        0
    )
    private lateinit var binding: ImageGridBinding2

    companion object {
        /**
         * The flags clear the existing task, so the splash becomes its only activity.
         */
        fun startAsNewTask(context: Context) =
            context.startActivity(Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.splashBackground, !isDarkTheme())

        binding = ImageGridBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        startAnimations()
        // Collection starts here, before viewModel.start, and only runs while the activity is at
        // least STARTED.
        observeViewModelState()

        viewModel.start(this)
    }

    override fun onNewIntent(intent: Intent) {
        // Stores the new intent, so later navigation forwards the latest intent rather than the
        // launch one.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    private fun startAnimations() = with(binding) {
        // The whole layout spins and pulses around its center, while the three inner images each
        // rotate around a pivot slightly off their own center, so each also orbits a little.
        val animSet = createSpinAnimationSet(0.5f, 0.5f)
        layout.startAnimation(animSet)
        imageOne.startAnimation(createRotateAnimation(0.55f, 0.5f))
        imageTwo.startAnimation(createRotateAnimation(0.5f, 0.45f))
        imageThree.startAnimation(createRotateAnimation(0.45f, 0.5f))
        // Starts invisible; the property animator grows it to full size over 600 ms after a 1000
        // ms delay, alongside the running spin set.
        layout.scaleX = 0f
        layout.scaleY = 0f
        layout.animate().scaleX(1f).scaleY(1f).setDuration(600).setStartDelay(1000).start()
        caption.alpha = 0f
        caption.text = viewModel.getSentence()
        // The caption fades in only to 60% opacity, with the same 1000 ms delay as the layout.
        caption.animate().alpha(0.6f).setStartDelay(1000).start()
        // Without locale support, the image cycle and drift never start.
        if (viewModel.isLocaleSupported()) {
            imageCrossFading.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            // The slide and image cycle begin 400 ms later, posted on the view so they run on the
            // main thread.
            image.postDelayed({ slideUpAndStart() }, 400L)
        }
    }

    private fun slideUpAndStart() {
        // The posted callback may run after the activity is destroyed, so it returns early in that
        // case.
        if (isDestroyed) return
        // imageSix slides up 250 dp with the animator's default duration while the cycle starts at
        // the first drawable.
        binding.imageSix.animate()
            .translationY(-dp(250).toInt().toFloat())
            .start()
        showImageAt(0)
        startImageMovement()
    }

    private fun observeViewModelState() {
        val stateFlow = viewModel.state
        stateFlow.collectWithLifecycle(this, LifecycleState.STARTED) { state ->
            when (state) {
                is SplashViewModel.SplashState.Error -> handleBlacklistOrProceed(state.noConnection, state.retryAfterMillis)
                is SplashViewModel.SplashState.Success -> handleLoaded(state)
                else -> Unit
            }
        }
    }

    // Drifts both images by a random offset, then recenters them and starts over.
    private fun startImageMovement() {
        if (isDestroyed) return

        val max = dp(20).toInt()
        val min = dp(-20).toInt()
        // Random pixel offsets in [min, max]; e.g. at density 2.625, max is 52 and min is -52
        // after truncation, so each axis moves at most 52 px.
        val sign = (min .. max).random()
        val sign2 = (min..max).random()

        // Both views restart from their resting position, so each drift begins at 0.
        binding.image.translationX = 0f
        binding.image.translationY = 0f
        binding.imageCrossFading.translationX = 0f
        binding.imageCrossFading.translationY = 0f

        binding.imageCrossFading.animate()
            .setDuration(3500)
            .translationX(sign.takeIf { it <= max && it >= min }?.toFloat() ?: 0f)
            .translationY(sign2.takeIf { it <= max && it >= min }?.toFloat() ?: 0f)

        // Only this animator carries the end action, so the cross-fading view drifts in parallel
        // while image's timing drives recenterImage; one drift and return takes 7000 ms.
        binding.image.animate()
            .setDuration(3500)
            .translationX(sign.takeIf { it <= max && it >= min }?.toFloat() ?: 0f)
            .translationY(sign2.takeIf { it <= max && it >= min }?.toFloat() ?: 0f)
            .withEndAction { recenterImage(sign.toFloat(), sign2.toFloat()) }
            .start()
    }


    /**
     * Places both views at the offset they drifted to, then animates them back to 0 over 3500 ms;
     * image's end action restarts the drift, looping until the activity is destroyed.
     */
    private fun recenterImage(sign: Float, sign2: Float) {
        if (isDestroyed) return

        binding.image.translationX = if (sign <= dp(20).toInt() && sign >= dp(-20).toInt()) sign else 0f
        binding.image.translationY = if (sign2 <= dp(20).toInt() && sign2 >= dp(-20).toInt()) sign2 else 0f
        binding.image.animate()
            .setDuration(3500)
            .translationX(0f)
            .translationY(0f)
            .withEndAction { restartImageMovement() }
            .start()

        binding.imageCrossFading.translationX = sign.takeIf { it <= dp(20).toInt() && it >= dp(-20).toInt() } ?: 0f
        binding.imageCrossFading.translationY = sign2.takeIf { it <= dp(20).toInt() && it >= dp(-20).toInt() } ?: 0f
        binding.imageCrossFading.animate()
            .setDuration(3500)
            .translationX(0f)
            .translationY(0f)
            .start()
    }

    private fun restartImageMovement() {
        startImageMovement()
    }

    /**
     * Records how long the loader was visible, then picks a destination from the onboarded flag.
     */
    private fun handleLoaded(state: SplashViewModel.SplashState.Success) {
        saveLoaderDuration()
        if (state.onboarded) navigateToMain() else navigateToOnboarding()
    }

    private fun navigateToMain() {
        // Even for an onboarded state, isOnboardingDone is checked again, and if false the user
        // lands on OnboardingActivity; both paths forward the current intent, and finish removes
        // the splash from the back stack.
        if (viewModel.isOnboardingDone()) MainActivity.start(this, intent) else OnboardingActivity.start(this, intent)
        finish()
    }

    private fun navigateToOnboarding() {
        // FeatureFlags chooses between the two onboarding entry screens.
        if (FeatureFlags.isOnboardingV2Enabled()) OnboardingActivity.start(this, intent) else OnboardingPart1Activity.start(this, intent)
        finish()
    }

    private fun saveLoaderDuration() {
        val durationMillis = System.currentTimeMillis() - startTimeMillis
        // Stored in milliseconds; e.g. a loader shown from 1000 to 3400 ms saves 2400.
        AppPreferences.lastLoaderInterstitialAdsTime = durationMillis
    }

    private fun handleBlacklistOrProceed(noConnection: Boolean, retryAfterMillis: Long?) {
        // A retry delay takes precedence over the connection flag, and the splash is not finished
        // on this path.
        if (retryAfterMillis != null) {
            BlacklistedActivity.start(this, retryAfterMillis)
            return
        }

        val logOutFunction: () -> Unit = { CurrentUser.logOut2(false) }
        // Retrying re-runs viewModel.initialize, whose result arrives again through the state
        // collector.
        val proceedFunction: () -> Unit = { viewModel.initialize(this) }

        // The two dialogs take the retry and log-out callbacks in opposite argument order.
        if (noConnection) {
            ErrorDialog(this).showRetry(proceedFunction, logOutFunction)
        } else {
            ChoiceDialog(this).showError(logOutFunction, proceedFunction, FeedbackEmailSender.FeedbackReason.LAUNCH)
        }
    }


    /**
     * Cross-fades: the front view fades out over 600 ms while the back view, loaded with the new
     * drawable and padding, fades in over the same 600 ms.
     */
    private fun showImageAt(index: Int) {
        if (isDestroyed) return

        val imageRes = imageResIds[index]
        val padding = imagePaddings[index]

        binding.image.animate()
            .alpha(0f)
            .withEndAction { fadeInImage(imageRes, padding, index) }
            .setDuration(600)
            .start()


        binding.imageCrossFading.alpha = 0f
        binding.imageCrossFading.setPadding(padding, padding, padding, padding)
        binding.imageCrossFading.setImageResource(imageRes)
        binding.imageCrossFading.animate()
            .setDuration(600)
            .alpha(1f)
            .start()

    }

    /**
     * Moves the new drawable into the front view at full opacity and hides the back view; the next
     * change comes 1200 ms later, so each image shows for about 1800 ms.
     */
    private fun fadeInImage(imageRes: Int, padding: Int, nextIndex: Int) {
        if (isDestroyed) return

        binding.image.setImageResource(imageRes)
        binding.image.setPadding(padding, padding, padding, padding)
        binding.image.alpha = 1f

        binding.imageCrossFading.alpha = 0f


        binding.image.postDelayed({ advanceImage(nextIndex) }, 1200L)
    }


    private fun advanceImage(index: Int) {
        if (isDestroyed) return
        // Wraps around: with six images, index 5 goes back to 0, and indices 0 to 4 advance by
        // one.
        showImageAt(if (index < imageResIds.size - 1) index + 1 else 0)
    }


    /**
     * Rotation takes 5000 ms per turn, and the two 2500 ms scale animations run at the same time
     * with their scales multiplied, e.g. 1.7 × 0.7 = 1.19 at the start; all three repeat forever,
     * so the set never ends on its own.
     */
    private fun createSpinAnimationSet(pvtX: Float, pvtY: Float): AnimationSet {
        val ra1 = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, pvtX, Animation.RELATIVE_TO_SELF,
            pvtY
        )
        ra1.setDuration(5000)
        ra1.setInterpolator(LinearInterpolator())
        ra1.setRepeatCount(Animation.INFINITE)
        val sa1 = ScaleAnimation(
            1.7f,
            0.7f,
            1.7f,
            0.7f,
            Animation.RELATIVE_TO_SELF,
            pvtX,
            Animation.RELATIVE_TO_SELF,
            pvtY
        )
        sa1.setDuration(2500)
        sa1.setInterpolator(AccelerateInterpolator())
        sa1.setRepeatCount(Animation.INFINITE)
        val sa2 = ScaleAnimation(
            0.7f,
            1.7f,
            0.7f,
            1.7f,
            Animation.RELATIVE_TO_SELF,
            pvtX,
            Animation.RELATIVE_TO_SELF,
            pvtY
        )
        sa2.setDuration(2500)
        sa2.setInterpolator(AccelerateInterpolator())
        sa2.setRepeatCount(Animation.INFINITE)
        val asz = AnimationSet(true)
        asz.addAnimation(ra1)
        asz.addAnimation(sa1)
        asz.addAnimation(sa2)
        return asz
    }

    /**
     * One endless 5000 ms turn around a pivot given as fractions of the view's size, where 0.5,
     * 0.5 is the center.
     */
    private fun createRotateAnimation(pvtX: Float, pvtY: Float): RotateAnimation =
        RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, pvtX, Animation.RELATIVE_TO_SELF,
            pvtY
        ).apply {
            duration = 5000
            setInterpolator(LinearInterpolator())
            setRepeatCount(Animation.INFINITE)
        }

    // Converts density-independent pixels to pixels.
    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}
