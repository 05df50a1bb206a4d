package com.syvinor.shake.internal

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/** One row of BottomSheetToggleDialog (written from ToggleListAdapter): the option's label and switch; a change hands the option and its new state back. */
internal class ToggleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.shake_sdk_dialog_item_text)
    private val toggle: CompoundButton = itemView.findViewById(R.id.shake_sdk_dialog_item_switch)

    fun bind(item: ToggleItem, onToggle: ((ToggleItem, Boolean) -> Unit)?) {
        title.setText(item.title)
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = item.checked
        toggle.setOnCheckedChangeListener { _, isChecked -> onToggle?.invoke(item, isChecked) }
    }
}
