/*
 * Shows one PanelItem in a panel list; bind runs on every reuse of the row, so it sets each view
 * and the click action anew from the item.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/** One button of a panel: icon, title and subtitle; a tap runs its action (written from its callers). */
internal class PanelButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.shake_sdk_panel_button_icon)
    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_subtitle)

    fun bind(item: PanelItem) {
        itemView.setOnSafeClickListener { item.onPressed() }
        // A drawable value wins over the resource id; with neither, the view keeps the image it
        // last showed.
        if (item.iconValue != null) {
            iconView.setImageDrawable(item.iconValue)
        } else {
            item.icon?.let { iconView.setImageResource(it) }
        }
        titleView.text = item.titleValue ?: item.titleResId?.let { itemView.context.getString(it) } ?: ""
        val subtitle = item.subtitleValue ?: item.subtitleResId?.let { itemView.context.getString(it) }
        subtitleView.text = subtitle
        // An empty subtitleValue hides the row too, as does having no subtitle at all.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
