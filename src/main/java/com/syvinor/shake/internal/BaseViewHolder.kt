package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

/**
 * Row of the kit's component lists: the adapter sets the row's component, then calls bind.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal val themeLoader: ShakeThemeLoader? = AppServices.getThemeLoader()
    abstract fun bind()
}
