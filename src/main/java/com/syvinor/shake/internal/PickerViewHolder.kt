package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

/** A form picker row: its title and the item chosen; a tap asks for another choice (written from its callers). */
internal class PickerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_picker_title)
    private val valueView: TextView = itemView.findViewById(R.id.shake_sdk_picker_value)

    lateinit var component: PickerComponent

    override fun bind() {
        itemView.setOnSafeClickListener { component.onChange?.invoke() }
        titleView.text = component.title
        valueView.text = component.items.getOrNull(component.selectedIndex)
    }
}
