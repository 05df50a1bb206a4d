/*
 * Binds a system-event row: it shows the component's title and calls its onPressed on click.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.ShakeResources

internal class SystemEventViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val contentText: TextView =
        itemView.findViewById(ShakeResources.Ids.shake_sdk_system_event_content)

    /**
     * Must be assigned before bind, or reading it throws UninitializedPropertyAccessException. The
     * click handler reads it at click time, so reassigning it changes what a later click invokes.
     */
    lateinit var component: MenuItem2

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed.invoke()
        }

        contentText.text = component.title
    }
}
