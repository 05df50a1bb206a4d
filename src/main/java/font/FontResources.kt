package font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** Compose's `FontFamily(vararg fonts)`, for Java callers. */
object FontFamilyBuilder {
    @JvmStatic
    fun create(vararg fonts: Font): FontFamily = FontFamily(*fonts)
}

/**
 * Compose's `Font(resId, weight, style, loadingStrategy)` with its default arguments, for Java
 * callers: a bit of [mask] set means that argument takes its default (4 the style, 8 the strategy).
 */
object FontResource {
    @JvmStatic
    fun create(resId: Int, weight: FontWeight, style: Int, loadingStrategy: Int, mask: Int, marker: Any?): Font = Font(
        resId = resId,
        weight = weight,
        style = if (mask and 4 != 0) FontStyle.Normal else FontStyle(style),
        loadingStrategy = if (mask and 8 != 0) FontLoadingStrategy.Blocking else strategyOf(loadingStrategy),
    )

    /** FontLoadingStrategy's values: 0 blocking, 1 optional local, 2 async. */
    private fun strategyOf(value: Int) = when (value) {
        1 -> FontLoadingStrategy.OptionalLocal
        2 -> FontLoadingStrategy.Async
        else -> FontLoadingStrategy.Blocking
    }
}

/** The weight each text role of the design system is set in; one font file per role. */
class FontWeights private constructor() {
    companion object {
        val headline = FontWeight.Bold
        val subtitle = FontWeight.SemiBold
        val body = FontWeight.Normal
        val caption = FontWeight.Light
        val label = FontWeight.Medium
        val overline = FontWeight.ExtraLight
        val button = FontWeight.ExtraBold
    }
}
