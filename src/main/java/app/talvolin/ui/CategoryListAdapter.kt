/*
 * Shows FoodHomeItem entries as two kinds of row: an all-categories row using the
 * IconTextPairBinding2 layout and plain category rows using IconTextBinding. getItemViewType picks
 * a row kind from the item's subclass, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then casts the item back to that subclass and passes its category to the
 * holder. Both holders send taps to the one OnCategoryClickListener. ListAdapter diffs each
 * submitted list with diffCallback.
 */
package app.talvolin.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.IconTextBinding
import app.binding2.IconTextPairBinding2
import app.extensions.loadImage
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import fr.quanevia.tools.talvolin.presentation.uimodel.FoodHomeItem

class CategoryListAdapter(private val listener: OnCategoryClickListener) :
    ListAdapter<FoodHomeItem, RecyclerView.ViewHolder>(diffCallback) {

    private var recyclerView: RecyclerView? = null

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FoodHomeItem.FoodAllCategory -> VIEW_TYPE_ALL_CATEGORY
            is FoodHomeItem.FoodCategory -> VIEW_TYPE_CATEGORY
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = getItem(position)

        // The casts rely on getItemViewType and onCreateViewHolder pairing each subclass with its
        // holder. If they fall out of step, a ClassCastException is thrown here.
        when (holder) {
            is AllCategoriesViewHolder -> holder.bind((category as FoodHomeItem.FoodAllCategory).category)
            is CategoryViewHolder -> holder.bind((category as FoodHomeItem.FoodCategory).category)
        }
    }

    /**
     * Any viewType other than VIEW_TYPE_ALL_CATEGORY, not only VIEW_TYPE_CATEGORY, produces a
     * CategoryViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_ALL_CATEGORY) {
            AllCategoriesViewHolder(
                IconTextPairBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { category -> listener.onCategoryClicked(category) }
        } else {
            CategoryViewHolder(
                IconTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { category -> listener.onCategoryClicked(category) }
        }

    interface OnCategoryClickListener {
        fun onCategoryClicked(category: TalvoLinCategoryEntity)
    }

    private data class AllCategoriesViewHolder(
        private val binding: IconTextPairBinding2,
        private val onCategoryClicked: (TalvoLinCategoryEntity) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TalvoLinCategoryEntity) {
            // The click listener is replaced on every bind. A recycled holder therefore reports
            // the item it shows now, not one it showed before.
            binding.root.setOnClickListener { onCategoryClicked.invoke(item) }

            binding.icon.loadImage(item.image)
            binding.label.text = item.name
        }
    }

    private data class CategoryViewHolder(
        private val binding: IconTextBinding,
        private val onCategoryClicked: (TalvoLinCategoryEntity) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TalvoLinCategoryEntity) {
            binding.root.setOnClickListener { onCategoryClicked.invoke(item) }

            binding.iconImage.loadImage(item.image)
            binding.labelText.text = item.name
        }
    }

    companion object {

        /**
         * These values only need to be distinct from each other; they are used only inside this
         * adapter.
         */
        private const val VIEW_TYPE_ALL_CATEGORY = 0
        private const val VIEW_TYPE_CATEGORY = 1

        private val diffCallback = object : DiffUtil.ItemCallback<FoodHomeItem>() {

            override fun areItemsTheSame(oldItem: FoodHomeItem, newItem: FoodHomeItem): Boolean {
                // Rows with equal ids count as the same row, so it is updated in place rather than
                // removed and reinserted. Its contents are then compared with areContentsTheSame.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FoodHomeItem, newItem: FoodHomeItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
