/*
 * Paints a shimmer: a gradient built from a config slides across the drawable while a
 * ValueAnimator runs. setConfig sets the blend mode, builds the shader from the current bounds and
 * replaces the animator. onBoundsChange copies the size, rebuilds the shader and may auto-start
 * the animation. Each animator update invalidates the drawable, and draw turns the animated
 * fraction into a tilted, translated shader matrix before filling the bounds. The paint's shader
 * is shared state: ending the animation clears it, draw skips while it is null, and start rebuilds
 * it.
 */
package app.shimmer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import fr.quanevia.common.view.shimmer.ShimmerConfig
import kotlin.math.max
import kotlin.math.sqrt
import kotlin.math.tan

class ShimmerDrawable : Drawable() {

	private var config: ShimmerConfig? = null
	/**
	 * Replaced by each setConfig call that has a config; its update listener only requests a
	 * redraw.
	 */
	private var animator: ValueAnimator? = null
	private val updateListener = ValueAnimator.AnimatorUpdateListener { animator ->
		invalidateOnUpdate(animator)
	}

	private val paint = Paint().apply {
		isAntiAlias = true
	}
	/**
	 * A copy of the size placed at the origin, set in onBoundsChange and read by draw; it stays
	 * empty until the first bounds change.
	 */
	private val bounds = Rect()
	private val matrix = Matrix()

	private fun invalidateOnUpdate(animator: ValueAnimator) {
		invalidateSelf()
	}

	private fun lerp(start: Float, stop: Float, amount: Float): Float {
		return start + (stop - start) * amount
	}

	private fun updateShader() {
		// Uses the drawable's own bounds, not the local draw rect
		val bounds = getBounds()
		val boundsWidth = bounds.width()
		val boundsHeight = bounds.height()
		// Zero-sized bounds return early and leave any earlier shader in place.
		if (boundsWidth == 0 || boundsHeight == 0) {
			return
		}

		val config = config ?: return

		val width = config.scaleWidth(boundsWidth)
		val height = config.scaleHeight(boundsHeight)

		val shader: Shader
		// Gradient type 1 is radial, any other value is linear
		if (config.gradientType == 1) {
			// This is half the diagonal of a square on the longer side; width 200 and height 100
			// give about 141.4, so the circle reaches the corners.
			val radius = (max(width, height) / sqrt(2.0)).toFloat()

			shader =
				RadialGradient(
					width / 2f,
					height / 2f,
					radius,
					config.colors,
					config.colorStops,
					Shader.TileMode.CLAMP
				)
		} else {
			// Directions 1 and 3 are vertical
			val vertical =
				config.direction == 3
						|| config.direction == 1
			val endX = if (vertical) 0f else width.toFloat()
			val endY = if (vertical) height.toFloat() else 0f

			shader =
				LinearGradient(
					0f,
					0f,
					endX,
					endY,
					config.colors,
					config.colorStops,
					Shader.TileMode.CLAMP
				)
		}

		paint.shader = shader
	}

	private fun resetAnimator() {
		val config = config ?: return

		val oldAnimator = animator
		val started: Boolean
		// A started animator's state carries over, so a running shimmer keeps moving after
		// reconfiguring; the old animator is cancelled and loses its update listener, so it stops
		// invalidating.
		if (oldAnimator != null) {
			started = oldAnimator.isStarted
			oldAnimator.cancel()
			oldAnimator.removeAllUpdateListeners()
		} else {
			started = false
		}

		val delayFraction = config.repeatDelay / config.duration
		val animator = ValueAnimator.ofFloat(0f, delayFraction + 1f)

		animator.repeatMode = config.repeatMode
		animator.repeatCount = config.repeatCount
		animator.duration = config.duration

		animator.addUpdateListener(updateListener)
		animator.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
			}

			override fun onAnimationEnd(animation: Animator) {
				// Clear the shader.
				paint.setShader(null)
			}

			override fun onAnimationCancel(animation: Animator) {
			}

			override fun onAnimationRepeat(animation: Animator) {
			}
		})
		if (started) {
			animator.start()
		}

		this.animator = animator
	}

	fun setConfig(config: ShimmerConfig?) {
		this.config = config
		if (config != null) {
			// DST_IN keeps the existing pixels scaled by the gradient's alpha, while SRC_IN paints
			// gradient colors only where content already exists; a null config keeps the previous
			// mode.
			val mode = if (config.isAlphaMask) PorterDuff.Mode.DST_IN else PorterDuff.Mode.SRC_IN
			paint.xfermode = PorterDuffXfermode(mode)
		}

		updateShader()
		resetAnimator()
		invalidateSelf()
	}

	val isAnimating: Boolean
		get() {
			val animator = animator
			return animator != null && animator.isStarted
		}

	override fun draw(canvas: Canvas) {
		val config = config
		val shader = paint.shader
		if (config == null || shader == null) {
			return
		}

		val dx: Float
		val dy: Float

		val bounds = bounds
		// The travel distance grows with the tilt so the rotated band fully clears the bounds; a
		// tilt of 20° on 100x50 gives a width of about 100 + 0.364 × 50 ≈ 118.2.
		val tiltTan = tan(Math.toRadians(config.tilt.toDouble())).toFloat()
		val translateHeight = bounds.height() + tiltTan * bounds.width()
		val translateWidth = bounds.width() + tiltTan * bounds.height()

		// Before any animator exists, the fraction is 0, so the band sits at its starting offset.
		val fraction = animator?.animatedFraction ?: 0f

		when (config.direction) {
			// Left to right
			0 -> {
				dx = lerp(-translateWidth, translateWidth, fraction)
				dy = 0f
			}

			// Right to left
			2 -> {
				dx = lerp(translateWidth, -translateWidth, fraction)
				dy = 0f
			}

			// Bottom to top
			3 -> {
				dx = 0f
				dy = lerp(translateHeight, -translateHeight, fraction)
			}

			// Top to bottom
			1 -> {
				dx = 0f
				dy = lerp(-translateHeight, translateHeight, fraction)
			}

			else -> {
				dx = lerp(-translateWidth, translateWidth, fraction)
				dy = 0f
			}
		}

		val matrix = matrix
		matrix.reset()
		// The gradient is rotated about the center of the bounds first, then shifted along the
		// chosen direction.
		matrix.setRotate(config.tilt, bounds.width() / 2f, bounds.height() / 2f)
		matrix.postTranslate(dx, dy)
		shader.setLocalMatrix(matrix)

		canvas.drawRect(bounds, paint)
	}

	fun startIfEnabled() {
		val animator = animator
		if (animator == null || animator.isStarted) {
			return
		}

		val config = config
		if (config == null || !config.autoStart) {
			return
		}

		// A null callback means no host will redraw the drawable, so the animation is not started.
		if (callback != null) {
			animator.start()
		}
	}

	override fun setAlpha(alpha: Int) {
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
	}

	override fun getOpacity(): Int {
		val config = config
		return if (config != null && (config.isOpaque || config.isAlphaMask)) {
			PixelFormat.TRANSLUCENT
		} else {
			PixelFormat.OPAQUE
		}
	}

	fun start() {
		// The shader is rebuilt here because the end of an animation clears it.
		if (paint.shader == null) {
			updateShader()
		}

		val animator = animator
		if (animator != null && !isAnimating && callback != null) {
			animator.start()
		}
	}

	fun stop() {
		val animator = animator
		if (animator != null && isAnimating) {
			animator.cancel()
		}
	}

	override fun onBoundsChange(bounds: Rect) {
		super.onBoundsChange(bounds)

		// The size is stored at the origin because the shader and the draw rect work in local
		// coordinates.
		this.bounds.set(0, 0, bounds.width(), bounds.height())
		updateShader()
		startIfEnabled()
	}
}
