package com.syvinor.shake.internal

/**
 * The lighter variant of a theme color that the kit draws separators, switch tracks, icon tints
 * and placeholders with (written from its callers).
 */
internal object ColorUtils {
    private const val ALPHA = 0x61

    /** The color at 38% opacity. */
    fun withAlpha(color: Int): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(color, ALPHA)
}
