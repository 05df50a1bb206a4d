/*
 * Builds a bottom sheet that shows a title and a vertical list of toggle rows. createContentView
 * inflates the layout, sets the title from titleRes, and gives items and the onSelected callback
 * to a ToggleListAdapter that backs the RecyclerView.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class BottomSheetToggleDialog(
    private val titleRes: Int,
    private val items: List<ToggleItem>,
) : BaseBottomSheetDialog() {

    /**
     * This is read once, when createContentView copies it into the adapter, so it must be assigned
     * before the content view is created; assigning it later does not reach the adapter.
     */
    var onSelected: ((ToggleItem, Boolean) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val rootView = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle, null)

        val titleTextView = rootView.findViewById<TextView>(R.id.shake_sdk_dialog_title)
        titleTextView.setText(titleRes)

        val adapter = ToggleListAdapter().apply {
            onToggle = onSelected
            setItems(items)
        }

        rootView.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items).apply {
            layoutManager = LinearLayoutManager(rootView.context)
            this.adapter = adapter
        }

        return rootView
    }
}
