package fr.quanevia.common.view.shimmer

import android.animation.ValueAnimator
import android.graphics.Color
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * What a [app.shimmer.ShimmerDrawable] paints: a band of [highlightColor] sweeping over [baseColor]
 * in [direction] (0 left to right, 1 top to bottom, 2 right to left, 3 bottom to top), linear
 * ([gradientType] 0) or radial (1). Made by [ShimmerBuilder].
 */
class ShimmerConfig private constructor() {

    val colorStops = FloatArray(COMPONENT_COUNT)
    val colors = IntArray(COMPONENT_COUNT)

    var direction = 0
        internal set
    var gradientType = 0
        internal set
    var highlightColor = Color.WHITE
        internal set
    var baseColor = 0x4cffffff
        internal set
    var fixedWidth = 0
        internal set
    var fixedHeight = 0
        internal set
    var widthRatio = 1f
        internal set
    var heightRatio = 1f
        internal set
    var intensity = 0f
        internal set
    var dropoff = 0.5f
        internal set
    var tilt = 20f
        internal set

    /** The band is painted only over the children, through a layer. */
    var isOpaque = true
        internal set
    var autoStart = true
        internal set

    /** The band changes the children's alpha rather than painting colours over them. */
    var isAlphaMask = true
        internal set
    var repeatCount = ValueAnimator.INFINITE
        internal set
    var repeatMode = ValueAnimator.RESTART
        internal set
    var duration = 1000L
        internal set
    var repeatDelay = 0L
        internal set

    fun scaleWidth(width: Int): Int = if (fixedWidth > 0) fixedWidth else (widthRatio * width).roundToInt()

    fun scaleHeight(height: Int): Int = if (fixedHeight > 0) fixedHeight else (heightRatio * height).roundToInt()

    internal fun updateColors() {
        if (gradientType == RADIAL) {
            colors[0] = highlightColor
            colors[1] = highlightColor
            colors[2] = baseColor
            colors[3] = baseColor
        } else {
            colors[0] = baseColor
            colors[1] = highlightColor
            colors[2] = highlightColor
            colors[3] = baseColor
        }
    }

    internal fun updateColorStops() {
        if (gradientType == RADIAL) {
            colorStops[0] = 0f
            colorStops[1] = min(intensity, 1f)
            colorStops[2] = min(intensity + dropoff, 1f)
            colorStops[3] = 1f
        } else {
            colorStops[0] = max((1f - intensity - dropoff) / 2f, 0f)
            colorStops[1] = max((1f - intensity - 0.001f) / 2f, 0f)
            colorStops[2] = min((1f + intensity + 0.001f) / 2f, 1f)
            colorStops[3] = min((1f + intensity + dropoff) / 2f, 1f)
        }
    }

    /** Builds an alpha shimmer: the alphas are those of the children where the band passes. */
    class ShimmerBuilder {
        private val config = ShimmerConfig()

        fun setDirection(direction: Int) = apply { config.direction = direction }
        fun setShape(shape: Int) = apply { config.gradientType = shape }
        fun setTilt(tilt: Float) = apply { config.tilt = tilt }
        fun setIntensity(intensity: Float) = apply {
            require(intensity >= 0f) { "Given invalid intensity value: $intensity" }
            config.intensity = intensity
        }
        fun setDropoff(dropoff: Float) = apply {
            require(dropoff >= 0f) { "Given invalid dropoff value: $dropoff" }
            config.dropoff = dropoff
        }
        fun setBaseAlpha(alpha: Float) = apply {
            config.baseColor = (alphaOf(alpha) shl 24) or (config.baseColor and 0x00FFFFFF)
        }
        fun setHighlightAlpha(alpha: Float) = apply {
            config.highlightColor = (alphaOf(alpha) shl 24) or (config.highlightColor and 0x00FFFFFF)
        }
        fun setAutoStart(autoStart: Boolean) = apply { config.autoStart = autoStart }
        fun setRepeatCount(repeatCount: Int) = apply { config.repeatCount = repeatCount }
        fun setRepeatMode(mode: Int) = apply { config.repeatMode = mode }
        fun setRepeatDelay(millis: Long) = apply {
            require(millis >= 0) { "Given a negative repeat delay: $millis" }
            config.repeatDelay = millis
        }
        fun setDuration(millis: Long) = apply {
            require(millis >= 0) { "Given a negative duration: $millis" }
            config.duration = millis
        }

        fun build(): ShimmerConfig {
            config.updateColors()
            config.updateColorStops()
            return config
        }

        private fun alphaOf(alpha: Float): Int = (min(1f, max(0f, alpha)) * 255f).toInt()
    }

    companion object {
        private const val COMPONENT_COUNT = 4
        const val LINEAR = 0
        const val RADIAL = 1
    }
}
