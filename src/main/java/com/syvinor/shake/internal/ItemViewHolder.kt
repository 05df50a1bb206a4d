package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/** One row of ListBottomSheet (written from ItemListAdapter): the entry's icon and text; a tap hands the entry back. */
internal class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(R.id.shake_sdk_dialog_item_icon)
    private val text: TextView = itemView.findViewById(R.id.shake_sdk_dialog_item_text)

    fun bind(item: ListDialogItem, onClick: ((ListDialogItem) -> Unit)?) {
        text.text = item.text
        icon.setImageDrawable(item.icon)
        icon.visibility = if (item.icon == null) View.GONE else View.VISIBLE
        itemView.setOnSafeClickListener { onClick?.invoke(item) }
    }
}
