/*
 * Shows a panel as a nested vertical list of buttons inside a rounded, themed card. The
 * constructor styles the list once, and each bind() builds a new PanelButtonAdapter from
 * component.items.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val recycler = itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler)
    private val layoutManager = LinearLayoutManager(itemView.context)

    /**
     * Styling runs once per holder; with no theme loader, elevation, color and corner radius all
     * fall back to 0.
     */
    init {
        recycler?.elevation = themeLoader?.getElevation() ?: 0f
        recycler?.background = createBackground()
    }

    lateinit var component: PanelComponent

    /**
     * component must be assigned before this call, or reading the lateinit property throws.
     */
    override fun bind() {
        val adapter = PanelButtonAdapter()
        adapter.setItems(component.items)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false

        // Clips the button rows to the rounded background outline so the corners stay round.
        recycler.clipToOutline = true
    }

    private fun createBackground(): Drawable {
        return GradientDrawable().apply {
            setColor(themeLoader?.getSecondaryBackgroundColor() ?: 0)
            cornerRadius = (themeLoader?.getBorderRadius() ?: 0).toFloat()
        }
    }
}
