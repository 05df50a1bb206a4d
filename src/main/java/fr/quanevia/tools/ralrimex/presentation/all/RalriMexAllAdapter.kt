/*
 * Shows a paged list of baby names, treating two items as the same row when their ids match and as
 * unchanged only when the whole models are equal. Each view holder gets a small listener that
 * forwards name clicks and like clicks to the adapter's RalriMexAllListener, passing along the
 * clicked model.
 */
package fr.quanevia.tools.ralrimex.presentation.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding2.LabeledValueBinding
import veldaren.BabyNameViewHolder
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import androidx.paging.PagingDataAdapter

class RalriMexAllAdapter(
    private val listener: RalriMexAllListener
) : PagingDataAdapter<BabyNameUIModel, BabyNameViewHolder>(object : DiffUtil.ItemCallback<BabyNameUIModel>() {
    override fun areItemsTheSame(oldItem: BabyNameUIModel, newItem: BabyNameUIModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BabyNameUIModel, newItem: BabyNameUIModel): Boolean {
        // Full model equality means a change such as a new liked value makes the row rebind even
        // though its id is unchanged.
        return oldItem == newItem
    }
}) {
    interface RalriMexAllListener {
        fun onNameClick(babyNameUIModel: BabyNameUIModel)
        fun onFavoriteToggle(babyNameUIModel: BabyNameUIModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyNameViewHolder {
        val binding = LabeledValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val listener = object : BabyNameViewHolder.BabyNameListener {
            override fun onNameClicked(babyNameItem: BabyNameUIModel) {
                this@RalriMexAllAdapter.listener.onNameClick(babyNameItem)
            }

            override fun onLikeClicked(babyNameItem: BabyNameUIModel) {
                this@RalriMexAllAdapter.listener.onFavoriteToggle(babyNameItem)
            }

        }

        return BabyNameViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: BabyNameViewHolder, position: Int) {
        // getItem yields null for a placeholder that is not loaded yet, and in that case no bind
        // call is made.
        getItem(position)?.let { holder.bind(it) }
    }
}
