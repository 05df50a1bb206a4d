package viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.design.molecules.Margin

/**
 * The item view is created here as a Margin, which setSize relies on when it casts itemView.
 */
class MarginViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(Margin(parent.context)) {

    fun setSize(size: Margin.Size) {
        (itemView as Margin).setSize(size)
    }
}
