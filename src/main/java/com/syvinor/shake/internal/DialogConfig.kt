/*
 * Builds the body of a bottom-sheet message dialog from optional parts. Each null title, message,
 * icon or button text hides its view, and the logo shows only when showLogo is true. The button
 * runs the caller's action and then closes the sheet through the base class.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.view.ShakeLogoView

internal class DialogConfig(
    private val title: String?,
    private val message: String?,
    private val buttonText: String? = null,
    private val onButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    private val iconResId: Int? = null,
    private val showLogo: Boolean = false
) : BaseBottomSheetDialog(onDismiss) {

    override fun createContentView(inflater: LayoutInflater): View {

        // Inflated without a parent root; the caller of createContentView decides where the view
        // goes.
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_message, null)

        view.findViewById<ImageView>(R.id.shake_sdk_dialog_image).apply {
            // Null hides the view, but this branch only ever sets GONE, so the parts that are
            // shown depend on the layout's own visibility.
            if(iconResId == null){
                visibility = View.GONE
            }
            iconResId?.let { setImageResource(it) }
        }

        view.findViewById<TextView>(R.id.shake_sdk_dialog_title).apply {
            if(title == null){
                visibility = View.GONE
            }
            title?.let { text = it }
        }

        view.findViewById<TextView>(R.id.shake_sdk_dialog_message).apply {
            if(message == null){
                visibility = View.GONE
            }
            message?.let { text = it }
        }

        view.findViewById<MaterialButton>(R.id.shake_sdk_dialog_button).apply {
            if(buttonText == null){
                visibility = View.GONE
            }
            buttonText?.let { text = it }
            // The listener is set even when the button is hidden, and the caller's action runs
            // before dismissAndClearCallback.
            setOnSafeClickListener { onButtonClick?.invoke(); dismissAndClearCallback() }
        }

        view.findViewById<ShakeLogoView>(R.id.shake_sdk_dialog_logo).apply {
            if(!showLogo){
                visibility = View.GONE
            }
        }

        return view
    }
}
