/*
 * Runs a 3D baby gameplay screen. The activity loads a scene into babyView, then renders each
 * state the view model emits and acknowledges every state except Loading once it has been handled.
 * The states drive scene loading, week navigation, a heart reveal with delayed sound and
 * vibration, tooltips, and a hand-off to the baby-size screen, whose return finishes this one. Two
 * looping MediaPlayers are created in onCreate, paused in onPause, restarted in onResume and
 * stopped in onDestroy. The tooltips are built in a post after inflation, so any state that shows
 * one assumes that post has already run.
 */
package fr.quanevia.gameplay.cymedor

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import databinding.Baby3DGameplayBinding
import extensions.collectWithLifecycle
import fr.quanevia.R
import fr.quanevia.analytics.trackers.OnboardingGameplayTracker
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.presentation.dialog.PointOfInterestDialog
import fr.quanevia.cymedor.presentation.model.PointOfInterest
import fr.quanevia.gameplay.cymedor.CymeDorGameplayViewModel.State
import fr.quanevia.gameplay.presentation.pregnancy.babysize.GameplayBabySizeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tooltip.Tooltip
import ui.setGradientText

/**
 * Implements the point-of-interest listener so that a chosen point turns the 3D view toward its id
 * through lookAtTarget; cancelling does nothing.
 */
class CymeDorGameplayActivity : AppCompatActivity(), PointOfInterestDialog.PoiListener {

    private val viewModel: CymeDorGameplayViewModel by viewModel()

    /**
     * Whatever result the baby-size screen returns, this activity reports RESULT_OK and finishes,
     * so the caller sees the gameplay as completed.
     */
    private val babySizeLauncher = registerForActivityResult(StartActivityForResult()) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Lazy, so the system service is fetched on first use, either from vibrate or from onPause.
     */
    private val vibrator by lazy { getSystemService(Vibrator::class.java) }
    /**
     * Both players are assigned at the very start of onCreate, before any early return, because
     * onDestroy uses them unconditionally.
     */
    private lateinit var backgroundMediaPlayer: MediaPlayer
    private lateinit var heartMediaPlayer: MediaPlayer
    private lateinit var binding: Baby3DGameplayBinding
    /**
     * These getters read binding on every access, so calling them before binding is assigned in
     * onCreate throws.
     */
    private val retryButton get() = binding.retryButton
    private val rightButton get() = binding.rightButton
    private val rightButtonAnimation get() = binding.rightButtonAnimation
    private val titleBlack get() = binding.titleBlack
    private val titleGradient get() = binding.titleGradient
    private val weeksNbTextView get() = binding.weeksNbTextView
    private val weeksTextView get() = binding.weeksTextView
    private val babyView get() = binding.babyView
    private val errorGroup get() = binding.errorGroup
    private val infoButton get() = binding.infoButton
    private val leftButton get() = binding.leftButton
    private val overlayMask get() = binding.overlayMask
    private val progressBar get() = binding.progressBar

    /**
     * Assigned inside the root.post in onCreate; any show or hide call before that post runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeTooltip: Tooltip
    private lateinit var nextTooltip: Tooltip
    private lateinit var learnMoreTooltip: Tooltip

    /**
     * Set only by the delayed heart reveal; onResume checks it to restart the vibration and the
     * heart sound.
     */
    private var isHeartRevealed = false
    /**
     * Makes the evolution title swap happen only on the first right-button tap.
     */
    private var isEvolutionRevealed = false

    /**
     * Lets revealTitleAnimation run on the first Exit state only.
     */
    private var isIntroPending: Boolean = true

    /**
     * Setup buttons
     */
    private fun setupButtons() {
        // Configure learn more button
        infoButton.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)
            setBackgroundResource(R.drawable.button_home_header)
            setTextColor(Color.WHITE)
        }

        // Configure actions
        leftButton.setOnClickListener { onLeftButtonClicked() }
        rightButton.setOnClickListener { onRightButtonClicked() }
        retryButton.setOnClickListener { viewModel.onRetry() }
    }

    private fun onLeftButtonClicked() {
        // The week-change animation runs only when the view model accepts the swipe attempt.
        if (viewModel.onSwipeAttempt(this)) {
            babyView.onWeekChanged()
        }
    }

    private fun onRightButtonClicked() {
        // May itself trigger onWeekChanged through canTap before the title swap and the view-model
        // call below.
        hideRightAnimation()
        nextTooltip.hide()
        if (!isEvolutionRevealed) {
            titleBlack.text = getString(R.string.gameplay_cymedor_discover_title)
            titleGradient.setGradientText(
                getString(R.string.gameplay_cymedor_evolution_title),
                intArrayOf(
                    ContextCompat.getColor(this, R.color.pink_ff75c1),
                    ContextCompat.getColor(this, R.color.orange_ff81a1),
                    ContextCompat.getColor(this, R.color.orange_ff8b84)
                )
            )
            // Both titles fade to full opacity over 500 ms.
            titleGradient.animate().setDuration(500).alpha(1f)
            titleBlack.animate().setDuration(500).alpha(1f)
            rightButtonAnimation.visibility = GONE
        }
        isEvolutionRevealed = true
        viewModel.onEvolutionClicked()
    }

    private fun showRotation(state: State.Rotation) {
        progressBar.visibility = VISIBLE
        errorGroup.visibility = GONE
        // Rotation carries its data in value, which is a Rotation2.
        startExitAnimation(state.value)
    }

    /**
     * Sets up the 3D scene, then reveals it behind the overlay mask. The view reports no error of
     * its own: a scene it can't set up throws.
     */
    private fun loadBaby(state: State.Load) {
        try {
            babyView.initialize(state.source, object : CymeDorView.Listener {
                override fun onReady() {
                    super.onReady()
                    // Once the scene is ready, the mask radius animates over 4000 ms; only at the
                    // end is the mask removed and the ready/discover title pair played.
                    overlayMask.animateRadius(4000L) {
                        overlayMask.visibility = GONE
                        fadeTitleInAndOut(
                            getString(R.string.gameplay_cymedor_ready_title),
                            getString(R.string.gameplay_cymedor_discover_your_baby_title)
                        )
                    }
                }
            })
        } catch (e: Exception) {
            // A scene that fails to initialize is reported to the view model; the progress bar and
            // error group are still hidden below, so any error display comes from a later state.
            viewModel.onBabyError()
        }
        errorGroup.visibility = GONE
        progressBar.visibility = GONE
    }

    private fun showContent(state: State.Content) {
        // The reload runs in lifecycleScope and is cancelled if the activity is destroyed. The
        // callback re-enables the buttons that handleState disabled before this call.
        lifecycleScope.launch { babyView.reloadModel(state.model, null, state.rotation) {
            leftButton.isClickable = true
            rightButton.isClickable = true
            infoButton.setOnClickListener {
                viewModel.onLearnMoreClicked()
                OnboardingGameplayTracker("3d baby_learn more", "discover your baby\u2019s evolution", 2, 5)
                GameplayBabySizeActivity.launchWithRevealAnimation(infoButton, babySizeLauncher)
            }
            babyView.animateToDefault()
            // Starts the heart loop when the view model has a heart sound, otherwise pauses a
            // heart that is still playing.
            if (viewModel.hasHeartSound()) {
                heartMediaPlayer.start()
            } else if (heartMediaPlayer.isPlaying) {
                heartMediaPlayer.pause()
            }
            viewModel.onBabyDisplayed()
        } }
    }

    private fun startExitAnimation(state: State.Rotation.Rotation2) {
        // INVISIBLE keeps the buttons' layout space, whereas the ripple below uses GONE.
        leftButton.visibility =  when (state.isLeftVisible) {
            true -> VISIBLE
            false -> INVISIBLE
        }

        rightButton.visibility =  when (state.isRightVisible) {
            true -> VISIBLE
            false -> INVISIBLE
        }

        rightButtonAnimation.visibility = when (state.isAnimating) {
            true -> VISIBLE
            false -> GONE
        }

        // The week count is zero-padded, so 7 shows as "07"; a count of 0 or 1 picks the singular
        // label below, which is upper-cased.
        weeksNbTextView.setGradientText(String.format("%02d", state.weeks), intArrayOf(ContextCompat.getColor(this, R.color.pink_ff75c1), ContextCompat.getColor(this, R.color.orange_ff81a1), ContextCompat.getColor(this, R.color.orange_ff8b84)))
        weeksTextView.setGradientText(getString(if (state.weeks <= 1) R.string.week_only else R.string.weeks_only).uppercase(), intArrayOf(ContextCompat.getColor(this, R.color.pink_ff75c1), ContextCompat.getColor(this, R.color.orange_ff81a1), ContextCompat.getColor(this, R.color.orange_ff8b84)))
    }

    private fun hideRightAnimation() {
        rightButtonAnimation.visibility = GONE
        // The week animation is replayed only when the view model allows the tap.
        if (viewModel.canTap(this)) {
            babyView.onWeekChanged()
        }
    }

    private fun initViewModel() {
        // Collects only while the activity is at least STARTED, so no state is applied while
        // stopped.
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            // The idle state is not acknowledged
            if (state == State.Loading) return@collectWithLifecycle
            handleState(state)
            // Acknowledged after handling, so the view model learns that this state has been
            // applied.
            viewModel.acknowledgeState()
        }
    }

    private fun handleState(state: State) {
        when (state) {
            is State.Load -> loadBaby(state)
            is State.Rotation -> showRotation(state)
            is State.BabySize -> {
                progressBar.visibility = GONE
                // The result comes back through babySizeLauncher, which finishes this activity.
                GameplayBabySizeActivity.launch(this, babySizeLauncher)
            }
            is State.Update -> babyView.applyTextureToModel(state.value)
            is State.Content -> {
                errorGroup.visibility = GONE
                progressBar.visibility = GONE
                // The buttons stay disabled until the reload callback in showContent re-enables
                // them.
                leftButton.isClickable = false
                rightButton.isClickable = false
                infoButton.visibility = if (state.infos.isNotEmpty()) VISIBLE else GONE
                if (state.revealHeart) {
                    // The heart reveal waits 4000 ms. Vibration starts only if the activity is
                    // resumed at that moment; otherwise onResume starts it later because
                    // isHeartRevealed is then true.
                    binding.root.postDelayed({
                        showContent(state)
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            vibrate()
                        }
                        if (viewModel.hasHeartSound()) {
                            // showContent may already have started the player; any failure from
                            // this second start is swallowed.
                            try {
                                heartMediaPlayer.start()
                            } catch (e: Throwable) {
                            }
                        }
                        isHeartRevealed = true
                    }, 4000L)
                } else {
                    showContent(state)
                }
            }
            State.Finish -> finish()
            is State.Swipe -> when {
                // Relies on the tooltip having already been created by the post set up in
                // onCreate.
                state.visible -> swipeTooltip.show()
                else -> swipeTooltip.hide()
            }
            State.NextTip -> nextTooltip.show()
            State.LearnMoreTip -> learnMoreTooltip.show()
            State.Exit -> {
                // Later Exit states do nothing once the intro has played.
                if (isIntroPending) {
                    revealTitleAnimation()
                    isIntroPending = false
                }
            }
            State.Intro -> {
                // 3000 ms after Intro, the week labels and the right button fade in. The ripple
                // starts 500 ms later, and only if the right button is visible at that time.
                binding.root.postDelayed({
                    weeksNbTextView.animate().setDuration(500).alpha(1f)
                    weeksTextView.animate().setDuration(500).alpha(1f)
                    rightButton.animate().setDuration(500).alpha(1f)
                    if (rightButton.visibility == VISIBLE) {
                        rightButtonAnimation.postDelayed({
                            rightButtonAnimation.apply {
                                visibility = VISIBLE
                                // The ripple loops until a right tap hides it.
                                repeatCount = ValueAnimator.INFINITE
                                setAnimation(R.raw.ripple)
                                playAnimation()
                            }
                        }, 500L)
                    }
                }, 3000L)
            }
            State.Loading -> Unit
        }
    }

    /**
     * Fade in the info button and slide it up
     */
    private fun revealTitleAnimation() {
        infoButton.animate().setDuration(500).alpha(1f)

        val resources = Resources.getSystem().displayMetrics
        // Animates the info button's bottom margin from 0 to 62 dp over 500 ms; at a density of
        // 3.0 that is 0 to 186 px, sliding the button up.
        val animationHeight = ValueAnimator.ofInt(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62f, resources).toInt())
        animationHeight.apply {
            setDuration(500)
            addUpdateListener {
                applyAnimatedSize(infoButton, it)
            }
            start()
        }
    }
    private fun applyAnimatedSize(view: View, bot: ValueAnimator) {
        val animatedValue = bot.animatedValue as Int
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Only the bottom margin changes; the other three margins keep their current values.
            setMargins(leftMargin, topMargin, rightMargin, animatedValue)
            // Reassigning layoutParams makes the view request a new layout; changing the object in
            // place would not.
            view.layoutParams = this
        }
    }

    private fun fadeTitleInAndOut(title: String, subTitle: String) {
        titleBlack.text = title
        titleGradient.setGradientText(subTitle, intArrayOf(ContextCompat.getColor(this, R.color.pink_ff75c1), ContextCompat.getColor(this, R.color.orange_ff81a1), ContextCompat.getColor(this, R.color.orange_ff8b84)))
        // The title appears after 1 s, fades in over 300 ms, stays for 4 s, then fades out. The
        // coroutine dies with the lifecycle.
        lifecycleScope.launch {
            delay(1000)
            titleBlack.animate().setDuration(300).alpha(1f)
            titleGradient.animate().setDuration(300).alpha(1f)
            delay(4000)
            titleBlack.animate().setDuration(300).alpha(0f)
            titleGradient.animate().setDuration(300).alpha(0f)
        }
    }

    override fun onCancel() {}

    override fun onPoiSelected(poi: PointOfInterest) {
        babyView.lookAtTarget(poi.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the validity check, so onDestroy still finds them initialized after the
        // early finish below.
        backgroundMediaPlayer = MediaPlayer.create(this, R.raw.background_sound).apply {
            isLooping = true
            setVolume(0.7f, 0.7f)
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build())
            start()
        }
        // Set to loop but not started here; it starts at the end of onCreate only when a heart
        // sound is available.
        heartMediaPlayer = MediaPlayer.create(this, R.raw.final_battement_150bpm).apply {
            isLooping = true
            setVolume(0.8f, 0.8f)
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build())
        }
        // An invalid view model ends the activity before any layout is inflated.
        if (!viewModel.isValid()) {
            finish()
            return
        }
        WindowInsetsControllerCompat(window, window.decorView).let {
            it.isAppearanceLightStatusBars = false
            it.isAppearanceLightNavigationBars = true
        }

        // Draws behind the system bars with a transparent status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        binding = Baby3DGameplayBinding.inflate(layoutInflater).also {
            // Posted so that the tooltip anchors are attached and laid out before the tooltips are
            // built.
            it.root.post {
                setupSwipeTooltips()
            }
        }
        setContentView(binding.root)

        initViewModel()
        setupButtons()
        if (viewModel.hasHeartSound()) {
            heartMediaPlayer.start()
        }
    }

    private fun setupSwipeTooltips() {
        // The swipe tooltip slides in from the bottom, offset 20 dp from the info button; the
        // other two fade in.
        swipeTooltip = Tooltip(
            viewAnchor = infoButton,
            title = R.string.gameplay_cymedor_tooltip_swipe_title,
            description = R.string.gameplay_cymedor_tooltip_swipe_description,
            imageAnimation = R.raw.rotation,
            imageBackgroundResId = R.drawable.background_tooltip_image_default,
            isFade = false,
            transition = Tooltip.Transition.FROM_BOTTOM,
            offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        )
        nextTooltip = Tooltip(
            viewAnchor = binding.rightButtonLayout,
            title = R.string.gameplay_cymedor_tooltip_next_title,
            description = R.string.gameplay_cymedor_tooltip_next_description,
            imageAnimation = R.raw.tap,
            imageBackgroundResId = R.drawable.background_tooltip_image_default,
            isFade = true,
            transition = Tooltip.Transition.FADE
        )
        learnMoreTooltip = Tooltip(
            viewAnchor = infoButton,
            title = R.string.gameplay_cymedor_tooltip_learnmore_title,
            description = R.string.gameplay_cymedor_tooltip_learnmore_description,
            imageAnimation = R.raw.done,
            imageBackgroundResId = R.drawable.background_tooltip_image_default,
            isFade = true,
            transition = Tooltip.Transition.FADE
        )
    }

    private fun vibrate() {
        // Each cycle is on 50 ms at amplitude 10, off 100 ms, on 50 ms at amplitude 30, then off
        // 500 ms, 700 ms in total. Repeat index 0 loops it until vibrator.cancel in onPause.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(50L, 100L, 50L, 500L), intArrayOf(10, 0, 30, 0), 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        backgroundMediaPlayer.stop()
        backgroundMediaPlayer.release()
        // The heart player is stopped and released only when a heart sound exists.
        if (viewModel.hasHeartSound()) {
            heartMediaPlayer.stop()
            heartMediaPlayer.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the looping vibration, which otherwise keeps running while the activity is paused.
        vibrator.cancel()
        backgroundMediaPlayer.pause()
        if (viewModel.hasHeartSound()) {
            heartMediaPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        backgroundMediaPlayer.start()
        // The heart vibration and sound resume only once the heart has been revealed.
        if (isHeartRevealed) {
            vibrate()
            if (viewModel.hasHeartSound()) {
                heartMediaPlayer.start()
            }
        }
    }

    companion object {
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            OnboardingGameplayTracker("3d baby", "Ready to discover your 3d baby", 1, 5)
            // The caller's launcher receives this activity's result, which is RESULT_OK after the
            // baby-size screen returns.
            launcher.launch(Intent(activity, CymeDorGameplayActivity::class.java))
        }
    }

}
