/*
 * Binds a console log row: it shows the MessageActionComponent's message and calls its onPressed
 * when the row is clicked, so component must be set before bind().
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ConsoleLogViewHolder(itemView: View) : BaseViewHolder(itemView) {

    lateinit var component: MessageActionComponent

    private val messageView = itemView.findViewById<TextView>(R.id.shake_sdk_console_log_content)

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed.invoke() }

        messageView.text = component.message
    }
}
