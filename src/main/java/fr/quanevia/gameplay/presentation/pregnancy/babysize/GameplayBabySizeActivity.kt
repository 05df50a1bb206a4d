package fr.quanevia.gameplay.presentation.pregnancy.babysize

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.ActivityGameplayBabySizeBinding
import fr.quanevia.R
import fr.quanevia.analytics.trackers.OnboardingGameplayTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.extensions.getDrawableId
import app.view.applySystemBarColor
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ui.setGradientText
import viewmodel.GameplayBabySizeViewModel

/**
 * Full-screen onboarding step that shows the baby's length, weight and fruit comparison over a
 * large baby image, plays staged entrance animations, and leaves only through the close button,
 * returning RESULT_OK to whoever launched it.
 */
class GameplayBabySizeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is registered; both animation methods and the Glide
     * callbacks read it, so nothing may touch it before inflation.
     */
    private lateinit var binding: ActivityGameplayBabySizeBinding

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate when the week info and
     * baby image are requested.
     */
    private val viewModel: GameplayBabySizeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system bar colour is applied before the content view is set, so the bars match the
        // screen background from the first frame.
        window?.applySystemBarColor(R.color.pink_fdf3f5, true)
        binding = ActivityGameplayBabySizeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back navigation is disabled on this screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Because this callback is always enabled, the only exit is buttonClose, which runs
            // the exit animation and then finishWithResult.
            override fun handleOnBackPressed() {
                // no op
            }
        })

        with(binding) {
            // The title text is painted with a three-stop gradient from red through pink to
            // orange.
            title2.setGradientText(getString(R.string.gameplay_baby_size_title_2), intArrayOf(ContextCompat.getColor(this@GameplayBabySizeActivity, R.color.red_ff554a), ContextCompat.getColor(this@GameplayBabySizeActivity, R.color.pink_ff75c1), ContextCompat.getColor(this@GameplayBabySizeActivity, R.color.orange_ffaeaa)))

            // One synchronous call supplies every text field and the name of the fruit image; the
            // screen has no observer, so these values are not refreshed later.
            val uiData = viewModel.getPregnancyWeekInfo()
            babyLengthValue.text = uiData.info.length
            babyLengthUnit.text = uiData.info.lengthUnit
            babyWeightValue.text = uiData.info.weight
            babyWeightUnit.text = uiData.info.weightUnit

            // The fruit image is looked up by resource name at runtime, and an id of 0 is treated
            // as "no image". INVISIBLE rather than GONE keeps its space, so the surrounding layout
            // does not shift.
            val resId = resources.getDrawableId(application.packageName, uiData.fruitImageResIdName)
            if (resId != 0) {
                infoLengthImage.visibility = View.VISIBLE
                infoLengthImage.setImageResource(resId)
            } else {
                infoLengthImage.visibility = View.INVISIBLE
            }

            buttonClose.setOnClickListener { onBabySizeClicked() }

            // The entrance animation starts once the image is loaded or has failed to load
            Glide
                .with(root)
                .load(viewModel.getBabyImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(object : CustomTarget<Drawable>() {
                    // The drawable is handed straight to babyImage and not kept anywhere else, so
                    // there is nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // no op
                    }

                    // The image is sized from the window height and keeps its aspect ratio. For
                    // example, a 2000 px decor view gives a height of 2432 px, and a 500×1000
                    // drawable then gets a width of 500 × 2432 / 1000 = 1216 px, so the image is
                    // taller than the window.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val resourceWidth = resource.intrinsicWidth.toDouble()
                        val resourceHeight = resource.intrinsicHeight.toDouble()

                        // The cast requires babyImage's parent to be a ConstraintLayout; any other
                        // parent throws ClassCastException here.
                        val layoutParams = babyImage.layoutParams as ConstraintLayout.LayoutParams
                        val height = window.decorView.height * 1.216
                        layoutParams.height = height.toInt()
                        layoutParams.width = (resourceWidth * height / resourceHeight).toInt()
                        babyImage.layoutParams = layoutParams

                        babyImage.setImageDrawable(resource)
                        startEntranceAnimation()
                    }

                    // The animations also start on failure, so the texts and close button still
                    // fade in when no image could be loaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        startEntranceAnimation()
                    }
                })
        }
    }

    /**
     * Timeline from the call: the image scales from 0.2 to 1 and fades in over 0–2000 ms, the
     * titles fade in over 500–1100 ms, the length info and fruit image over 2500–2800 ms, and the
     * close button over 4000–4300 ms.
     */
    private fun startEntranceAnimation() {
        with(binding) {
            // Scale-in animation
            babyImage.scaleX = 0.2f
            babyImage.scaleY = 0.2f
            babyImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(2_000).start()

            // Fade-in animations
            title1.animate().alpha(1f).setDuration(600).setStartDelay(500).start()
            title2.animate().alpha(1f).setDuration(600).setStartDelay(500).start()
            babyLengthContainer.animate().alpha(1f).setDuration(300).setStartDelay(2_500).start()
            infoLengthImage.animate().alpha(1f).setDuration(300).setStartDelay(2_500).start()
            buttonClose.animate().alpha(1f).setDuration(300).setStartDelay(4_000).start()
        }
    }

    /**
     * The tracker is built before the exit animation starts, so it runs once per tap. Repeated
     * taps each restart the exit animations.
     */
    private fun onBabySizeClicked() {
        OnboardingGameplayTracker("baby size", "Today, your baby size is", 3, 5)
        startExitAnimation()
    }

    /**
     * Each view's ViewPropertyAnimator keeps the start delay from its entrance call, so
     * setStartDelay(0) is required here; without it the close button, for example, would wait 4 s
     * before fading out.
     */
    private fun startExitAnimation() {
        with(binding) {
            // The image's 1000 ms animation is the longest in this group, so finishing from its
            // end action means every fade-out has already completed.
            babyImage.animate().alpha(0f).scaleX(0f).scaleY(0f).setStartDelay(0).setDuration(1_000).withEndAction {
                finishWithResult()
            }.start()

            // Fade-out animations
            title1.animate().alpha(0f).setDuration(600).setStartDelay(0).start()
            title2.animate().alpha(0f).setDuration(600).setStartDelay(0).start()
            babyLengthContainer.animate().alpha(0f).setDuration(300).setStartDelay(0).start()
            infoLengthImage.animate().alpha(0f).setDuration(300).setStartDelay(0).start()
            buttonClose.animate().alpha(0f).setDuration(300).setStartDelay(0).start()
        }
    }

    /**
     * The result reaches the ActivityResultLauncher callback registered by the caller.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {

        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, GameplayBabySizeActivity::class.java))
        }

        /**
         * Grows a small circle from the anchor's centre until it covers the root view, then
         * launches this activity with the same launcher contract as launch.
         */
        fun launchWithRevealAnimation(anchorView: View, launcher: ActivityResultLauncher<Intent>) {
            val parent = anchorView.rootView as ViewGroup
            val centerX = anchorView.x + anchorView.width / 2

            // The 5 dp offset is half of the 10 dp starting size, which centres the circle on the
            // anchor. For example, with anchor x 100, width 200 and density 3, startX = 200 − 15 =
            // 185.
            val startX = centerX - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()
            val startY = anchorView.y + anchorView.height / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()
            val revealCircle = View(anchorView.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
                )
                x = startX.toFloat()
                y = startY.toFloat()
                setBackgroundResource(R.drawable.background_start_baby_size_gameplay)
                // A clickable, focusable view consumes touches, so taps on the views underneath
                // are blocked while the circle is on screen.
                isClickable = true
                isFocusable = true
            }
            parent.addView(revealCircle)

            // These give the distance from the start point to the farthest edge on each axis. With
            // a 1080×2400 parent and start point (185, 600): deltaX = 895, deltaY = 1800, and
            // endRadius = 3780, which is used as the final width and height.
            val deltaX = Math.max(startX, parent.width - startX)
            val deltaY = Math.max(startY, parent.height - startY)
            val endRadius = (Math.max(deltaX, deltaY) * 2.1).toInt()

            // The animated value is the circle's side length, running from 10 dp up to endRadius
            // over 500 ms.
            val animation = ValueAnimator.ofInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(), endRadius)
            animation.duration = 500

            // Grows the circle while keeping it centered on its start position
            animation.addUpdateListener {
                val value = it.animatedValue as Int
                revealCircle.layoutParams = revealCircle.layoutParams.apply {
                    width = value
                    height = value
                }
                // Shifting by half the growth keeps the centre fixed. For example, with value 300
                // and 10 dp = 30, x moves 135 left of startX.
                revealCircle.x = startX - (value - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()) / 2
                revealCircle.y = startY - (value - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()) / 2
            }

            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // no op
                }

                // The circle stays for 1 s after the launch, so it keeps covering the screen while
                // the new activity opens, and is then removed from the root.
                override fun onAnimationEnd(animator: Animator) {
                    launcher.launch(Intent(anchorView.context, GameplayBabySizeActivity::class.java))
                    parent.postDelayed(object : Runnable {
                        override fun run() {
                            parent.removeView(revealCircle)
                        }
                    }, 1_000)
                }

                override fun onAnimationCancel(animator: Animator) {
                    // no op
                }

                override fun onAnimationStart(animator: Animator) {
                    // no op
                }

            })

            animation.start()
        }
    }
}
