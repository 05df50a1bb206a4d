/*
 * Binds a ButtonItem2 into a logo row by setting its icon and label from resources and running its
 * onPressed on tap. The lateinit component must be assigned before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

internal class LogoViewHolder(itemView: View) : BaseViewHolder(itemView) {
    lateinit var component: ButtonItem2

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed.invoke()
        }

        val logo: ImageView = itemView.findViewById(R.id.shake_sdk_image_logo)
        val textLogo: TextView = itemView.findViewById(R.id.shake_sdk_text_logo)
        logo.setImageResource(component.iconRes)
        textLogo.text = itemView.context.getText(component.labelRes)
    }
}
