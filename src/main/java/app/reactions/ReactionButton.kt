/*
 * A single reaction icon that grows with a quick overshoot animation and a short vibration, and
 * shrinks back afterwards. The enlarged flag makes both calls do nothing when repeated, so the bar
 * can call them on every move event. location gives the button's screen position for hit testing.
 */
package app.reactions

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding2.ConstraintImageBinding
import fr.quanevia.design.molecules.post.model.ReactionType

class ReactionButton constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ConstraintImageBinding.inflate(LayoutInflater.from(context), this, true)

    private val locationPoint = Point()

    /**
     * Reads the screen position only while a cached coordinate is zero. Once both are nonzero, the
     * same Point is returned without being read again. Callers get the shared Point, so changing
     * it changes the cache.
     */
    val location:Point  get() {
        if(locationPoint.x == 0 || locationPoint.y == 0) {
            val location = IntArray(2)
            getLocationOnScreen(location)
            locationPoint.set(location[0], location[1])
        }

        return locationPoint
    }

    private var enlarged = false

    fun enlarge() {
        if(enlarged) return

        enlarged = true
        // Scales the image to 1.4 times its size over 100ms, overshooting slightly before it
        // settles.
        binding.image.animate()
            .scaleX(1.4f)
            .scaleY(1.4f)
            .setDuration(100)
            .setInterpolator(OvershootInterpolator()).start()

        // From Android 12 (S) on, the vibrator comes from VibratorManager; before that it comes
        // from VIBRATOR_SERVICE. If either lookup gives null, there is no vibration.
        val vibrationService: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
            vibratorManager?.getDefaultVibrator()
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }

        // A single 10ms pulse at the default strength.
        @Suppress("DEPRECATION")
        vibrationService?.vibrate(
            VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun shrink() {
        if(!enlarged) return

        enlarged = false
        // Returns the image to its normal size over 100ms, with no overshoot.
        binding.image.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(100).start()
    }

    fun setReaction(reaction:ReactionType) {
        // The icon is the drawable resource held by the ReactionType.
        val drawable = ContextCompat.getDrawable(context, reaction.icon)
        binding.image.setImageDrawable(drawable)
    }
}
