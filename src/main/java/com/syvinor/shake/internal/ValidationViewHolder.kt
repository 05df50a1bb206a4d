package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

/**
 * The error line under a form field (written from its callers): the item's badgeCount is the
 * message's string resource, and isSelected shows it while the field is invalid.
 */
internal class ValidationViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val errorView: TextView = itemView.findViewById(R.id.shake_sdk_validation_text)

    lateinit var component: SelectableItem

    override fun bind() {
        component.badgeCount?.let { errorView.setText(it) }
        errorView.visibility = if (component.isSelected) View.VISIBLE else View.GONE
    }
}
