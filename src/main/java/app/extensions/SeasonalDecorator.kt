/*
 * Shows seasonal decorations chosen from the device's current date: a Halloween period (October 29
 * to November 1) and a Christmas period (December 12 to 28) each select a Season, and its drawable
 * ids feed three public entry points. scheduleFlyingIcon adds a hidden icon to the activity's
 * content view and posts a runner that flies it across the screen and then reposts itself until
 * the activity finishes. applyHomeButtonIcon shows or hides a button image.
 * startSeasonalAnimations adds short-lived views to a container and animates them out. Each
 * animation's listener hides or removes its views when it ends. The season is worked out again on
 * every read, so a running app switches decorations when the date crosses a period boundary.
 */
package app.extensions

import android.app.Activity
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.resources.DrawableIds
import java.util.Calendar
import java.util.Random

object SeasonalDecorator {

    /**
     * Drawable ids for each season, where 0 means the season has none and callers skip that
     * decoration. openProfileAnimsCount is how many views one startSeasonalAnimations call
     * creates.
     */
    enum class Season(
        val createPostHomeButton: Int,
        val fullscreen: Int,
        val openPostAnim: Int,
        val openProfileAnimsCount: Int,
        val openPostAnimElement: Int,
    ) {
        Halloween(
            createPostHomeButton = DrawableIds.halloween_create_post_home_button,
            fullscreen = DrawableIds.halloween_fullscreen,
            openPostAnim = DrawableIds.halloween_open_post_anim,
            openProfileAnimsCount = 5,
            openPostAnimElement = DrawableIds.halloween_open_post_anim_element,
        ),
        /**
         * openPostAnimElement is 0 here without effect, since only animateHalloween reads it.
         */
        Christmas(
            createPostHomeButton = DrawableIds.christmas_create_post_home_button,
            fullscreen = DrawableIds.christmas_fullscreen,
            openPostAnim = DrawableIds.christmas_open_post_anim,
            openProfileAnimsCount = 10,
            openPostAnimElement = 0,
        ),
    }

    /**
     * Read from the current time in the default zone on each access. Outside both periods it is
     * null, and every caller treats null as no decoration.
     */
    private val currentSeason: Season?
        get() {
            val calendar = Calendar.getInstance()
            return when {
                calendar.isHalloweenPeriod() -> Season.Halloween
                calendar.isChristmasPeriod() -> Season.Christmas
                else -> null
            }
        }

    // December 12 to December 28
    private fun Calendar.isChristmasPeriod(): Boolean {
        val month = get(Calendar.MONTH)
        val day = get(Calendar.DAY_OF_MONTH)
        // Both ends are inclusive, so December 12 and December 28 are in the period.
        return month == Calendar.DECEMBER && day >= 12 && day <= 28
    }

    // October 29 to November 1
    private fun Calendar.isHalloweenPeriod(): Boolean {
        val month = get(Calendar.MONTH)
        val day = get(Calendar.DAY_OF_MONTH)
        // && binds tighter than ||, so this is (October and day >= 29) or (November and day <= 1).
        // October 31 and November 1 are true, and November 2 is false.
        return month == Calendar.OCTOBER && day >= 29 || month == Calendar.NOVEMBER && day <= 1
    }


    fun scheduleFlyingIcon(activity: Activity, listener: ContinueCheck) {
        val resId = currentSeason?.fullscreen
        // With no season or no fullscreen drawable, no view is added and nothing is posted.
        if (resId == null || resId == 0) return

        val mainLayout = activity.findViewById<ViewGroup>(android.R.id.content)

        // The 110 by 70 dp size is converted with the system display metrics, not the activity's.
        val iconView = AppCompatImageView(activity.applicationContext).also {
            it.layoutParams = ViewGroup.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110F, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70F, Resources.getSystem().displayMetrics).toInt()
            )
            it.scaleType = ImageView.ScaleType.CENTER_INSIDE
            it.setImageResource(resId)
            // Hidden until the first flight makes it visible.
            it.visibility = View.GONE
        }
        mainLayout.addView(iconView)

        val random = Random()
        // The first run comes 60 to 70 seconds later: nextFloat is in [0, 1), times 10000, plus
        // 60000 ms.
        mainLayout.postDelayed(
            FlyingIconRunner(random, activity, listener, mainLayout, iconView),
            (random.nextFloat() * 10000 + 60000).toLong(),
        )
    }

    /**
     * Reposts itself on the group after every run, so one instance drives all flights until the
     * activity is finishing.
     */
    private class FlyingIconRunner(
        private val random: Random,
        private val activity: Activity,
        private val listener: ContinueCheck,
        private val group: ViewGroup,
        private val icon: AppCompatImageView,
    ) : Runnable {

        /**
         * Picks the first direction at random; true flies left to right with a mirrored image.
         */
        private var flipped = random.nextBoolean()

        override fun run() {
            // Returns without reposting, which ends the chain of runs.
            if (activity.isFinishing) return

            // When check() is false the flight is skipped, but the repost below still runs, so the
            // check is asked again next time.
            if (listener.check()) {
                // rightX is the icon's 110 dp width in pixels. leftX puts the icon just off the
                // left edge, and rightX is also used as the vertical margin.
                val rightX = 110 * Resources.getSystem().displayMetrics.density
                val leftX = -rightX

                val startX = if (flipped) leftX else group.measuredWidth.toFloat()
                val endX = if (flipped) group.measuredWidth.toFloat() else leftX

                // startY lies from rightX to measuredHeight - 2 * rightX. For example, with height
                // 2000 and rightX 330, it lies from 330 to 1670.
                val startY = rightX + random.nextFloat() * (group.measuredHeight - rightX * 3)
                // (nextFloat - 0.5) * 2 is in [-1, 1), so the path ends up to one icon width above
                // or below where it starts.
                val endY = startY + (random.nextFloat() - 0.5f) * 2 * rightX

                icon.x = startX
                icon.y = startY
                // Mirrors the image around its vertical axis only for left-to-right flights.
                icon.rotationY = if (flipped) -180f else 0f

                val moveAnim = PositionAnimation(icon, startX, endX, startY, endY).also {
                    it.interpolator = AccelerateInterpolator()
                    it.duration = 1500
                    it.setAnimationListener(ActivityAwareHideListener(activity, icon))
                }

                icon.startAnimation(moveAnim)
                icon.visibility = View.VISIBLE

                // The next flight goes the other way.
                flipped = !flipped
            }

            // Runs again 10 to 15 minutes later (600000 to 900000 ms), whether or not this run
            // flew.
            group.postDelayed(this, (random.nextFloat() * 300000 + 600000).toLong())
        }

        /**
         * Writes x and y onto the view itself on each frame instead of using the Transformation,
         * so the view stays at endX/endY once the animation ends.
         */
        private class PositionAnimation(
            private val view: AppCompatImageView,
            private val startX: Float,
            private val endX: Float,
            private val startY: Float,
            private val endY: Float,
        ) : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.x = startX + (endX - startX) * interpolatedTime
                view.y = startY + (endY - startY) * interpolatedTime
            }
        }

        private class ActivityAwareHideListener(
            private val activity: Activity,
            private val icon: AppCompatImageView,
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            /**
             * While the activity is finishing, the icon is left as it is.
             */
            override fun onAnimationEnd(animation: Animation) {
                if (!activity.isFinishing) icon.visibility = View.GONE
            }
        }
    }

    /**
     * Asked before each flight; false skips that flight only.
     */
    interface ContinueCheck {
        fun check(): Boolean
    }

    /**
     * Sets visibility both ways on each call, so a view shown in an earlier season is hidden again
     * outside it.
     */
    fun applyHomeButtonIcon(view: ImageView) {
        val resId = currentSeason?.createPostHomeButton
        if (resId == null || resId == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.setImageResource(resId)
        }
    }

    fun startSeasonalAnimations(container: ViewGroup) {
        // Goes on only when randomInRange on 0..4 yields 0.
        if ((0..4).randomInRange() != 0) return

        when (currentSeason) {
            Season.Halloween -> animateHalloween(container, Season.Halloween)
            Season.Christmas -> animateChristmas(container, Season.Christmas)
            else -> return
        }
    }

    private fun animateHalloween(container: ViewGroup, season: Season) {
        if (season.openPostAnim == 0) return

        // With inJustDecodeBounds, decodeResource only fills outWidth and outHeight. This gives
        // the frame's proportions without keeping a bitmap.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(container.resources, season.openPostAnimElement, options)

        // For example, a 120 by 80 element gives a ratio of 1.5. At density 2, sizePx is 120, so
        // the child is 180 by 120 px.
        val aspectRatio = options.outWidth.toDouble() / options.outHeight
        val sizePx = (60 * Resources.getSystem().displayMetrics.density).toInt()
        val width = (sizePx * aspectRatio).toInt()
        val height = sizePx

        val containerHeight = container.measuredHeight
        val containerWidth = container.measuredWidth
        val travelDistance = containerWidth - width
        // nextInt below needs a positive bound. This range keeps each child's start fully inside
        // horizontally.
        if (travelDistance <= 0) return // nothing to animate

        val random = Random()
        repeat(season.openProfileAnimsCount) {
            val params = FrameLayout.LayoutParams(width, height)
            val child = View(container.context).apply {
                setBackgroundResource(season.openPostAnim)
            }
            container.addView(child, params)

            val startX = random.nextInt(travelDistance)
            // Every child starts at the container's vertical middle.
            val startY = containerHeight / 2
            val endX: Int
            val endY: Int

            // About half the children leave through a side edge and the rest through the top or
            // bottom. The end point is just outside that edge, with the other coordinate random
            // along it from -size to the container's extent.
            if (random.nextBoolean()) {
                // Random horizontal exit
                endX = if (random.nextBoolean()) -width else containerWidth
                endY = random.nextInt(containerHeight + height) - height
            } else {
                // Random vertical exit
                endY = if (random.nextBoolean()) -height else containerHeight
                endX = random.nextInt(containerWidth + width) - width
            }

            child.x = startX.toFloat()
            child.y = startY.toFloat()

            // openPostAnim must be a frame-animation drawable, or this cast throws
            // ClassCastException. Its frames only run once start() is called.
            val background = child.background as AnimationDrawable
            background.start()

            val animation = MoveAnimation(child, startX, endX, startY, endY).apply {
                interpolator = AccelerateInterpolator()
                // Between 750 and 1249 ms.
                duration = (750 + random.nextInt(500)).toLong()
                // Removes the child when done, so repeated calls don't pile views up in the
                // container.
                setAnimationListener(RemoveViewOnEndListener(container, child))
            }

            child.startAnimation(animation)
        }
    }

    /**
     * Each flake is an ImageView in its own wrapper FrameLayout. The sway moves the wrapper while
     * the rotation turns the image inside it, and both are driven by one AnimationSet on the
     * image.
     */
    private fun animateChristmas(container: ViewGroup, season: Season) {
        if (season.openPostAnim == 0) return

        val random = Random()

        repeat(season.openProfileAnimsCount) {
            // 20 to 59 dp, converted with the container's metrics.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (20 + random.nextInt(40)).toFloat(),
                container.resources.displayMetrics
            ).toInt()

            val wrapper = FrameLayout(container.context)
            container.addView(wrapper, FrameLayout.LayoutParams(size * 4, size * 4))

            val imageView = ImageView(container.context).also {
                it.setImageResource(season.openPostAnim)
            }
            wrapper.addView(imageView, FrameLayout.LayoutParams(size, size))

            val endY = container.measuredHeight
            // Starts above the top edge, between -size and -10 * size + 1. For example, with size
            // 100 it starts between -100 and -999.
            val startY = -size - random.nextInt(size * 9)

            // Falls back to size when the container is narrower than the flake or unmeasured, so
            // startX is at least 0. nextInt needs a positive bound, which is why 0 is used when
            // startX is 0.
            val containerWidth = if (container.measuredWidth >= size) container.measuredWidth else size
            val startX = containerWidth - size
            val randomX = if (startX > 0) random.nextInt(startX) else 0

            wrapper.translationX = randomX.toFloat()

            // This value is in [0, π) and scales the sine's angle over the run. sin(t * phase) for
            // t from 0 to 1 never goes below 0, so the flake only drifts right of randomX and
            // back.
            val phaseOffset = random.nextFloat() * Math.PI
            // Between size and 3 * size - 1 px.
            val swayAmplitude = size + random.nextInt(size * 2)

            val sway = SwayAnimation(wrapper, startY, endY, randomX, swayAmplitude.toFloat(), phaseOffset)
            // Turns from an angle in -20..19 degrees to one in -220..219, about the image's
            // centre.
            val rotate = RotateAnimation(
                (random.nextInt(40) - 20).toFloat(),
                (random.nextInt(440) - 220).toFloat(),
                size * 0.5f, size * 0.5f
            )

            // Larger flakes fall faster. With size 100 px and a random draw of 0, the duration is
            // 3600 - 1000 = 2600 ms.
            val duration = 3600 + random.nextInt(2000) - size * 10
            // With false, each child keeps its own interpolator. The set's duration is applied to
            // both.
            AnimationSet(false).apply {
                this.duration = duration.toLong()
                addAnimation(sway)
                addAnimation(rotate)
                setAnimationListener(RemoveImageOnEndListener(container, imageView))
            }.also(imageView::startAnimation)
        }
    }

    /**
     * Sets the wrapper's translation rather than the Transformation, so it leaves the image's own
     * rotation matrix alone. Y moves linearly from startY to endY.
     */
    private class SwayAnimation(
        private val layout: FrameLayout,
        private val startY: Int,
        private val endY: Int,
        private val startX: Int,
        private val amplitude: Float,
        private val phase: Double
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            layout.translationY = startY + (endY - startY) * interpolatedTime
            layout.translationX = (startX + amplitude * Math.sin(interpolatedTime * phase)).toFloat()
        }
    }

    /**
     * Same linear x/y write as PositionAnimation, but for any View and with Int ends.
     */
    private class MoveAnimation(
        private val view: View,
        private val startX: Int,
        private val endX: Int,
        private val startY: Int,
        private val endY: Int
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.x = startX + (endX - startX) * interpolatedTime
            view.y = startY + (endY - startY) * interpolatedTime
        }
    }

    private class RemoveViewOnEndListener(
        private val group: ViewGroup,
        private val view: View
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            group.removeView(view)
        }
    }

    private class RemoveImageOnEndListener(
        private val group: ViewGroup,
        private val imageView: ImageView
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            // Removal is posted 100 ms later on the group's queue instead of happening inside the
            // end callback.
            group.postDelayed({ removeImageView(group, imageView) }, 100)
        }

        companion object {
            /**
             * Removes the wrapper that holds the image. An image without a View parent is left
             * alone.
             */
            private fun removeImageView(container: ViewGroup, imageView: ImageView) {
                (imageView.parent as? View)?.let { container.removeView(it) }
            }
        }
    }
}
