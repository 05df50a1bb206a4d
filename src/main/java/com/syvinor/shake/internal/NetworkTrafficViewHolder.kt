/*
 * Binds a NetworkTrafficItem to a row of two text views, copying its strings, color and text size
 * on every bind.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class NetworkTrafficViewHolder(itemView: View, private val context: Context) :
    BaseViewHolder(itemView) {
    lateinit var component: NetworkTrafficItem

    private val titleView: TextView =
        itemView.findViewById(R.id.shake_sdk_network_traffic_content)
    private val statusCodeView: TextView =
        itemView.findViewById(R.id.shake_sdk_network_traffic_status_code)

    override fun bind() {
        // The listener is reset on each bind, so a recycled row calls the current component's
        // callback.
        itemView.setOnSafeClickListener { component.onPressed.invoke() }
        titleView.text = component.title
        statusCodeView.text = component.statusCode
        // colorRes is a color resource id resolved through the context and applied to both views.
        // textSize is read in sp and applies only to the status code.
        titleView.setTextColor(ContextCompat.getColor(context, component.colorRes))
        statusCodeView.setTextColor(ContextCompat.getColor(context, component.colorRes))
        statusCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, component.textSize)
    }
}
