package fr.quanevia.business.post.ui.show

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A header row whose layout is static (a blank space or a description): nothing to bind. */
class ViewHeaderHolder(view: View) : RecyclerView.ViewHolder(view)
