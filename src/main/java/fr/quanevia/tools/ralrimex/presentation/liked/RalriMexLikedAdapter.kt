/*
 * Shows BabyNameUIModel items in a RecyclerView, and ListAdapter diffs each submitted list against
 * the previous one. Each row is a BabyNameViewHolder over a LabeledValueBinding, and the row's
 * clicks go to the RalriMexLikedListener given to the constructor.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.LabeledValueBinding
import veldaren.BabyNameViewHolder
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel

class RalriMexLikedAdapter(
    private val ralriMexLikedListener: RalriMexLikedListener
) : ListAdapter<BabyNameUIModel, BabyNameViewHolder>(object : DiffUtil.ItemCallback<BabyNameUIModel>() {

    /**
     * Rows match by id, so an item whose other fields change is updated in place instead of being
     * removed and reinserted.
     */
    override fun areItemsTheSame(
        oldItem: BabyNameUIModel,
        newItem: BabyNameUIModel
    ): Boolean = oldItem.id == newItem.id

    /**
     * Uses equals on the whole model, and a false result makes the row bind again.
     */
    override fun areContentsTheSame(
        oldItem: BabyNameUIModel,
        newItem: BabyNameUIModel
    ): Boolean = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyNameViewHolder {
        val binding =
            LabeledValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BabyNameViewHolder(binding, object : BabyNameViewHolder.BabyNameListener {
            override fun onNameClicked(babyNameItem: BabyNameUIModel) {
                ralriMexLikedListener.onNameClicked(babyNameItem)
            }

            // A like event from the holder reaches the listener as onNameLongClicked, because
            // RalriMexLikedListener has no separate like callback.
            override fun onLikeClicked(babyNameItem: BabyNameUIModel) {
                ralriMexLikedListener.onNameLongClicked(babyNameItem)
            }
        })
    }

    override fun onBindViewHolder(holder: BabyNameViewHolder, position: Int) {
        // Reads currentList, which holds the list last applied by submitList after diffing.
        holder.bind(currentList[position])
    }

    interface RalriMexLikedListener {
        fun onNameClicked(babyNameUIModel: BabyNameUIModel)
        fun onNameLongClicked(babyNameUIModel: BabyNameUIModel)
    }
}
