/*
 * Shows an IconLabelItem's label in a TextView, falling back to text loaded from iconRes, then to
 * empty.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val textView: TextView = itemView.findViewById(R.id.shake_sdk_text_view)

    /**
     * Must be assigned before bind() runs, otherwise lateinit access throws.
     */
    lateinit var component: IconLabelItem
    override fun bind() {
        val text = component.label ?: component.iconRes?.let { itemView.context.getText(it) } ?: ""
        textView.text = text
    }
}
