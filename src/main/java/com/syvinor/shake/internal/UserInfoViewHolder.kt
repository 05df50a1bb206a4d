package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

/** The activity-history row of the user's details: its title; a tap opens them (written from its callers). */
internal class UserInfoViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_user_metadata_title)

    lateinit var component: UserComponent

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }
        titleView.text = component.title
    }
}
