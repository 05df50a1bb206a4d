/*
 * Bottom sheet that shows a title and a list of items and reports the picked item through
 * onItemClick. createContentView inflates the layout, fills the title and hands the items to an
 * ItemListAdapter whose click handler calls dismissAndClearCallback before forwarding the item.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.ShakeResources

class ListBottomSheet(
    @StringRes private val titleResId: Int?,
    private val titleText: String?,
    private val items: List<ListDialogItem>,
) : BaseBottomSheetDialog() {

    /**
     * Set by the caller before showing; when null, a pick only dismisses the sheet.
     */
    var onItemClick: ((ListDialogItem) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val view = inflater.inflate(ShakeResources.layout.shake_sdk_bottom_sheet_dialog_list, null)

        val titleView = view.findViewById<TextView>(ShakeResources.Ids.shake_sdk_dialog_title)
        // A resource ID wins over titleText; with both null the title is empty.
        titleView.text = titleResId?.let { view.context.getString(it) } ?: titleText ?: ""

        val adapter = ItemListAdapter().apply {
            onItemClick = { item ->
                dismissAndClearCallback()
                this@ListBottomSheet.onItemClick?.invoke(item)
            }
            setItems(this@ListBottomSheet.items)
        }

        view.findViewById<RecyclerView>(ShakeResources.Ids.shake_sdk_dialog_items).apply {
            layoutManager = LinearLayoutManager(view.context)
            this.adapter = adapter
        }

        return view
    }
}
