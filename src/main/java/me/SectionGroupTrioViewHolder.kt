/*
 * Binds the three fixed cells (start, middle, end) through the one bindCell helper. Each tap
 * passes the cell's model and the image view that shows it to onClick.
 */
package me

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ThreeItemRowsBinding
import app.extensions.loadWithCallbacks
import app.resources.ColorResources
import fr.quanevia.content.presentation.model.SectionGroupTrioItemUIModel
import fr.quanevia.content.presentation.model.SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel

/** Up to three captioned pictures of a section side by side; a missing one leaves its place empty. */
class SectionGroupTrioViewHolder(
    private val binding: ThreeItemRowsBinding,
    private val onClick: (CaptionImageCellItemUIModel, View) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionGroupTrioItemUIModel) {
        bindCell(item.itemStart, binding.row1, binding.icon1, binding.label1)
        bindCell(item.itemMiddle, binding.row2, binding.icon2, binding.label2)
        bindCell(item.itemEnd, binding.row3, binding.icon3, binding.label3)
    }

    private fun bindCell(cell: CaptionImageCellItemUIModel?, row: View, icon: android.widget.ImageView, label: android.widget.TextView) {
        if (cell == null) {
            // INVISIBLE keeps the empty slot's space in the layout, so the other cells do not
            // shift; the listener is cleared so a recycled row cannot report a cell it no longer
            // shows.
            row.visibility = View.INVISIBLE
            row.setOnClickListener(null)
            return
        }
        row.visibility = View.VISIBLE
        icon.loadWithCallbacks(cell.imageUrl)
        label.text = cell.title
        // Read and unread titles take different colour resources, resolved on every bind.
        label.setTextColor(
            ContextCompat.getColor(row.context, if (cell.isRead) ColorResources.textColorRead else ColorResources.textColorUnread)
        )
        row.setOnClickListener { onClick(cell, icon) }
    }
}
