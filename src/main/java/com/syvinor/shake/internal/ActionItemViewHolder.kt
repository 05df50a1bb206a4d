/*
 * Renders a ButtonItem as a tappable row that shows its title.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ActionItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_notification_content)

    /**
     * Must be set before bind, or reading it throws.
     */
    lateinit var component: ButtonItem

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }
        this.contentText.text = component.title
    }
}
