/*
 * Shows paged TalvoLinEntity items in FoodViewHolder rows inflated from TextImageBinding, and
 * passes taps to OnFoodClickListener. diffCallback treats rows with the same foodId as the same
 * row and redraws one only when equals reports a change.
 */
package app.talvolin.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.binding2.TextImageBinding
import app.talvolin.holder.FoodViewHolder
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity

class TalvoLinAdapter(private val listener: OnFoodClickListener) :
    PagingDataAdapter<TalvoLinEntity, FoodViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val category = getItem(position)
        // getItem returns null for a paging placeholder. In that case the holder is not bound and
        // keeps whatever it showed before.
        category?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        val binding = TextImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FoodViewHolder(binding) { category -> listener.onFoodClicked(category) }
    }

    interface OnFoodClickListener {
        fun onFoodClicked(food: TalvoLinEntity)
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<TalvoLinEntity>() {

            override fun areItemsTheSame(
                oldItem: TalvoLinEntity,
                newItem: TalvoLinEntity
            ): Boolean {
                // For example, two entities with the same foodId but different names count as one
                // row whose content has changed.
                return oldItem.foodId == newItem.foodId
            }

            override fun areContentsTheSame(
                oldItem: TalvoLinEntity,
                newItem: TalvoLinEntity
            ): Boolean {
                // Content equality relies on TalvoLinEntity's equals.
                return oldItem == newItem
            }
        }
    }
}
