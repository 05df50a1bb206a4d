/*
 * Shows post targets, such as general post types and clubs together with empty and retry rows, in
 * a RecyclerView. A DiffUtil callback compares items by their identity and by their selection.
 * Each item's viewType chooses the view holder in onCreateViewHolder. Taps coming from the holders
 * are sent to the Interactor: post-type rows call onPostSelected, club rows call onClubSelected,
 * and the retry row calls onAddTarget. submitItems forwards to ListAdapter.submitList, which
 * computes the diff off the main thread before updating the list.
 */
package post.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.CompactRowBinding
import app.binding2.FrameLayoutBinding
import app.binding2.TwoImageTextBinding
import resources.R
import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType
import app.ui.viewholders.ClubViewHolder
import app.ui.viewholders.IconItemViewHolder
import targets.TargetViewItem
import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class TargetViewAdapter(
    val interactor: Interactor
) : ListAdapter<TargetViewItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<TargetViewItem>() {
        /**
         * General items are the same entry when their target values match, and club items when
         * their uuids match. Any other pair, including a general item against a club item, falls
         * back to equals.
         */
        override fun areItemsTheSame(
            oldItem: TargetViewItem,
            newItem: TargetViewItem
        ): Boolean {
            return when {
                oldItem is TargetViewItem.GeneralTargetViewItem &&
                        newItem is TargetViewItem.GeneralTargetViewItem -> {
                    oldItem.target.value == newItem.target.value
                }

                oldItem is TargetViewItem.ClubTargetViewItem &&
                        newItem is TargetViewItem.ClubTargetViewItem -> {
                    oldItem.club.uuid == newItem.club.uuid
                }

                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(
            oldItem: TargetViewItem,
            newItem: TargetViewItem
        ): Boolean {

            return when {
                oldItem is TargetViewItem.GeneralTargetViewItem &&
                        newItem is TargetViewItem.GeneralTargetViewItem -> {
                    // Beyond identity, only isSelected is compared, so toggling a selection is the
                    // change that makes the row rebind.
                    oldItem.target.value == newItem.target.value && oldItem.isSelected == newItem.isSelected
                }

                oldItem is TargetViewItem.ClubTargetViewItem &&
                        newItem is TargetViewItem.ClubTargetViewItem -> {
                    (oldItem.club.uuid == newItem.club.uuid && oldItem.isSelected == newItem.isSelected)
                }

                else -> oldItem == newItem
            }
        }
    }
) {

    fun submitItems(items: List<TargetViewItem>) = submitList(items)

    interface Interactor {
        fun onClubSelected(club: SimpleClub)
        fun onPostSelected(postType: PostType)
        fun onAddTarget()
    }

    // The returned number must be one that onCreateViewHolder knows. Any other number gets an
    // empty SimpleViewHolder.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast assumes that a holder only receives items of its own kind, and a mismatch
        // throws ClassCastException. The retry branch casts without binding anything. The
        // empty-state holder always shows the same label.
        when (holder) {
            is IconItemViewHolder -> holder.bind(item as TargetViewItem.GeneralTargetViewItem)
            is ClubViewHolder -> holder.bind(item as TargetViewItem.ClubTargetViewItem)
            is RetryViewHolder -> item as TargetViewItem.Error
            is EmptyResultViewHolder -> holder.showEmptyState(R.string.label_target_clubs_empty_state)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 1 is a post-type row and 2 a club row. 4 is the empty state and 5 the retry row. 3 and
        // every other number fall to the plain frame.
        return when (viewType) {
            1 ->
                IconItemViewHolder(
                    binding = TwoImageTextBinding.inflate(inflater, parent, false),
                    itemClickListener = interactor::onPostSelected
                )

            2 ->
                ClubViewHolder(
                    binding = CompactRowBinding.inflate(inflater, parent, false),
                    clubClickListener = interactor::onClubSelected
                )

            4 ->
                EmptyResultViewHolder(
                    binding = ButtonTextImageBinding.inflate(inflater, parent, false)
                )

            5 ->
                RetryViewHolder(
                    binding = ButtonRowBinding.inflate(inflater, parent, false),
                    tryAgain = interactor::onAddTarget
                )

            else -> SimpleViewHolder(binding = FrameLayoutBinding.inflate(inflater, parent, false))
        }
    }
}
