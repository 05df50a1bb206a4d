/*
 * Binds a heading row from an IconTextItem.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : BaseViewHolder(itemView) {
    lateinit var component: IconTextItem
    private val headingView = itemView.findViewById<TextView>(R.id.shake_sdk_text_heading)

    override fun bind() {
        // When iconRes is set, its string resource is shown even if text is also present; when
        // iconRes is null, text is shown instead.
        val headingText = if (component.iconRes != null) {
            itemView.context.getString(component.iconRes!!)
        } else {
            component.text
        }
        headingView.text = headingText
    }
}
