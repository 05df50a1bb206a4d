package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The row of ink colors of the ticket's screenshot editor (written from its caller,
 * TicketMarkFragment): a press on a swatch selects its color; the row shows in place of the tool
 * bar and tells when it hides again.
 */
internal class PaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface PaletteListener {
        fun onSwatchSelected(swatchIndex: Int, color: Int)

        fun onPaletteToggled(isHidden: Boolean)
    }

    private var listener: PaletteListener? = null
    private var colors = IntArray(0)
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setPaletteListener(listener: PaletteListener?) {
        this.listener = listener
    }

    fun setPaletteColors(colors: IntArray?) {
        this.colors = colors ?: IntArray(0)
        removeAllViews()
        val size = (36 * resources.displayMetrics.density).toInt()
        this.colors.forEachIndexed { index, color ->
            val swatch = View(context)
            swatch.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
            swatch.layoutParams = LayoutParams(size, size).apply { setMargins(size / 4, 0, size / 4, 0) }
            swatch.setOnClickListener { select(index) }
            addView(swatch)
        }
        markSelected()
    }

    /** Selects a swatch as the ink color, as a press on it does. */
    fun setSelectedIndex(index: Int) {
        if (index in colors.indices) select(index)
    }

    fun show() {
        visibility = VISIBLE
        listener?.onPaletteToggled(false)
    }

    fun hide() {
        visibility = GONE
        listener?.onPaletteToggled(true)
    }

    private fun select(index: Int) {
        selectedIndex = index
        markSelected()
        listener?.onSwatchSelected(index, colors[index])
    }

    private fun markSelected() {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (i == selectedIndex) 1f else 0.5f
        }
    }
}
