/*
 * Shows one custom log entry in a list row, with its message and log level, and passes row taps to
 * the entry; component must be assigned before bind, or the lateinit read throws.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class CustomLogViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val contentView = itemView.findViewById<TextView>(R.id.shake_sdk_custom_log_content)
    private val warningView = itemView.findViewById<TextView>(R.id.shake_sdk_custom_log_warning)

    lateinit var component: CustomLogComponent

    override fun bind() {
        // The lambda reads component when the tap happens, so it always calls the component bound
        // at that moment.
        itemView.setOnSafeClickListener {
            component.onPressed()
        }

        contentView.text = component.message
        warningView.text = component.logLevel
    }
}
