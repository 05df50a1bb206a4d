/*
 * Provides a full-width blank view whose height comes from one of nine spacing dimensions, chosen
 * by the size attribute in XML or by setSize in code. The chosen height is stored in sizeHeight,
 * and the setLayoutParams override reapplies it to any layout params, including those a parent
 * supplies.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.res.DimenIds
import app.res.StyleableRes

class SpacerView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attributes, defStyle) {

    enum class SpacerSize(val value: Int, val dimen: Int) {
        EXTRA_LIGHT(0, DimenIds.spacerExtraLight),
        LIGHT(1, DimenIds.spacerLight),
        REGULAR(2, DimenIds.spacerRegular),
        MEDIUM(3, DimenIds.spacerMedium),
        SEMI_BOLD(4, DimenIds.spacerSemiBold),
        BOLD(5, DimenIds.spacerBold),
        EXTRA_BOLD(6, DimenIds.spacerExtraBold),
        LARGE(7, DimenIds.spacerLarge),
        EXTRA_LARGE(8, DimenIds.spacerExtraLarge);

        companion object {
            fun fromValue(type: Int): SpacerSize {
                // Any integer that matches no entry, including the attribute default 0, maps to
                // EXTRA_LIGHT.
                return SpacerSize.values().firstOrNull { it.value == type } ?: EXTRA_LIGHT
            }
        }
    }

    private var sizeHeight = 0

    init {
        context.obtainStyledAttributes(
            attributes, StyleableRes.SpacerView, defStyle, 0
        ).apply {
            try {
                val sizeValue = getInt(StyleableRes.SpacerView_size, 0)
                // The size attribute is resolved to a pixel height through the enum's dimen
                // resource before any layout params are built.
                sizeHeight = context.resources.getDimensionPixelSize(SpacerSize.fromValue(sizeValue).dimen)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    sizeHeight
                )
            } finally {
                recycle()
            }
        }
    }

    fun setSize(size: SpacerSize) {
        sizeHeight = context.resources.getDimensionPixelSize(size.dimen)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            sizeHeight
        )
    }

    /**
     * Overwrites the height of every params object with sizeHeight, so a parent's own height is
     * ignored; widths and other fields pass through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        params?.height = sizeHeight
        super.setLayoutParams(params)
    }
}
