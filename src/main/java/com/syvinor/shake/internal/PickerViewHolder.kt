package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

/**
 * A form picker row: its label and the item chosen, with the item's icon; a tap asks for another
 * choice (written from its callers: the label is the component's subtitle, or its count as a
 * string resource).
 */
internal class PickerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_picker_title)
    private val iconView: ImageView = itemView.findViewById(R.id.shake_sdk_picker_icon)
    private val valueView: TextView = itemView.findViewById(R.id.shake_sdk_picker_value)

    lateinit var component: PickerComponent

    override fun bind() {
        itemView.setOnSafeClickListener { component.onChange?.invoke() }
        val context = itemView.context
        titleView.text = component.subtitle ?: component.count?.let { context.getString(it) } ?: ""

        val item = component.items.getOrNull(component.selectedIndex)
        valueView.text = item?.textValue ?: item?.text?.let { context.getString(it) } ?: ""
        if (item?.iconValue != null) {
            iconView.setImageDrawable(item.iconValue)
        } else {
            item?.icon?.let { iconView.setImageResource(it) }
        }
    }
}
