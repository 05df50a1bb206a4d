package com.syvinor.shake.internal.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.R

/** The kit's logo in its dialogs and ticket screen (written from its layouts and TicketMarkFragment, which only show or hide it). */
class ShakeLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    init {
        setImageResource(R.drawable.shake_sdk_ic_logo_small)
    }
}
