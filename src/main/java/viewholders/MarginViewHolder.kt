package viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.design.molecules.SpacerView

/**
 * The item view is created here as a SpacerView, which setSize relies on when it casts itemView.
 */
class MarginViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(SpacerView(parent.context)) {

    fun setSize(size: SpacerView.SpacerSize) {
        (itemView as SpacerView).setSize(size)
    }
}
