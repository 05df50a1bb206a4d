package fr.quanevia.utils

import android.graphics.Color

object ColorUtils {
    /**
     * [color] lightened with white, keeping [ratio] of the colour (0.88f keeps 88 %); white itself, the fallback
     * for "no colour", stays white.
     */
    fun tintOrNone(color: Int, ratio: Float): Int =
        if (color == Color.WHITE) Color.WHITE else androidx.core.graphics.ColorUtils.blendARGB(Color.WHITE, color, ratio)
}
