/*
 * Binds one pressable option row. The label is resolved from the component's string resource id,
 * and a tap anywhere on the row runs the component's onPressed. component must be assigned before
 * bind or the first tap, or the lateinit access throws.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class OptionViewHolder(itemView : View) : BaseViewHolder(itemView) {
    private var optionText: TextView?
    private var optionBackground: View?
    lateinit var component: PressableItem

    init {
        optionBackground = itemView.findViewById(R.id.shake_sdk_option_bg)
        optionText = itemView.findViewById(R.id.shake_sdk_option_text)

        // Clips the row's content to its outline.
        itemView.clipToOutline = true
        itemView.setOnSafeClickListener {
            component.onPressed.invoke()
        }

        optionBackground?.background = createOptionBackground()
    }

    override fun bind() {
        optionText?.text = itemView.context.getText(component.value)
    }

    private fun createOptionBackground() : Drawable {
        // A 2 dp stroke is converted to pixels and truncated to an int.
        val strokeWidth = ViewUtils.dpToPx(itemView.context, 2f).toInt()

        val borderRadius = themeLoader?.getBorderRadius() ?: 0f
        val borderColor = themeLoader?.getOutlineColor() ?: 0
        val d = GradientDrawable()
        d.setStroke(strokeWidth, borderColor)
        d.cornerRadius = borderRadius
        return d
    }
}
