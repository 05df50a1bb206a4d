/*
 * Makes a whole label row clickable and hands the holder's stored uuid, then name, to the callback
 * at tap time; both start as null.
 */
package app.clubs

import androidx.recyclerview.widget.RecyclerView
import app.binding2.LabelContainerBinding

class ClickableClubViewHolder(
    private val binding: LabelContainerBinding,
    private val onItemClick: (String?, String?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var name: String? = null
    private var uuid: String? = null

    init {
        binding.root.setOnClickListener {
            onItemClick.invoke(uuid, name)
        }
    }
}
