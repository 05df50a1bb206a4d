/*
 * A row whose item view is built as a SectionTitle, which the cast in setTitle relies on.
 */
package viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.design.molecules.SectionTitle

class SectionTitleViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        SectionTitle(parent.context),
    ) {

    fun setTitle(titleTextRes: Int) = (itemView as SectionTitle).setText(titleTextRes)
}
