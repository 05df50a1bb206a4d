/*
 * Binds a MessageAction to a row that shows its message and its code as an icon resource, with
 * clicks routed to the action's onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

internal class UserActionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val mContent: TextView = itemView.findViewById(R.id.shake_sdk_user_actions_content)
    private var mIcon: ImageView = itemView.findViewById(R.id.shake_sdk_user_actions_icon)

    /**
     * This must be assigned before bind runs, or the lateinit access throws.
     */
    lateinit var component: MessageAction

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed()
        }
        mContent.text = component.message
        mIcon.setImageResource(component.code)
    }
}
