/*
 * Shows the people who reacted, as rows with a first name, profile picture and reaction icon,
 * optionally followed by a loading row or an error footer with a retry button. Callers drive it
 * through setReactions, showLoader, addFooter and removeLoader. Each of these builds a new list
 * from currentList and passes it to submitList, so DiffUtil works out which rows changed. The
 * sealed UiDetailReactionData gives every entry its view type, which onCreateViewHolder maps to a
 * holder. Row taps and retry presses leave through the Interactor passed to the constructor.
 */
package fr.quanevia.reaction.presentation.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.FrameLayoutBinding
import app.binding2.TextImagesBinding
import fr.quanevia.models.items.ReactionDetail
import fr.quanevia.models.items.toReaction
import ui.loadProfilePic
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class DetailReactionAdapter(private val interactor: Interactor) :
    ListAdapter<DetailReactionAdapter.UiDetailReactionData, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<UiDetailReactionData>() {

            /**
             * Two entries are the same item when both are reactions by the same user uid, or both
             * are footers, or both are loaders; entries of different kinds never match.
             */
            override fun areItemsTheSame(
                oldItem: UiDetailReactionData,
                newItem: UiDetailReactionData
            ): Boolean =
                oldItem is UiDetailReactionData.Reaction && newItem is UiDetailReactionData.Reaction && oldItem.reaction.user.uid == newItem.reaction.user.uid
                        || oldItem is UiDetailReactionData.ErrorFooter && newItem is UiDetailReactionData.ErrorFooter
                        || oldItem is UiDetailReactionData.Loader && newItem is UiDetailReactionData.Loader


            /**
             * Contents match when the uid and the reaction type both match; other fields such as
             * firstName or picture are not compared, so a change to them alone does not rebind the
             * row. Footers and loaders equal any entry of their own kind.
             */
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: UiDetailReactionData,
                newItem: UiDetailReactionData
            ): Boolean =
                oldItem is UiDetailReactionData.Reaction && newItem is UiDetailReactionData.Reaction && oldItem.reaction.user.uid == newItem.reaction.user.uid && oldItem.reaction.reactionType == newItem.reaction.reactionType
                        || oldItem is UiDetailReactionData.ErrorFooter && newItem is UiDetailReactionData.ErrorFooter
                        || oldItem is UiDetailReactionData.Loader && newItem is UiDetailReactionData.Loader
        }) {

    // Keeps every entry except the loading row, as when a load-more fails and the rows already
    // loaded should stay.
    fun removeLoader() {
        val newList = currentList.filterNot { it is UiDetailReactionData.Loader }
        submitList(newList)
    }

    // Entries carry their own view type: 1 for a reaction, 2 for the loader, 3 for the error
    // footer.
    override fun getItemViewType(position: Int) = getItem(position).viewType

    // Without isLoadMore, data replaces the whole list, which drops any loader and footer. With
    // it, the current entries minus the loader go in front of the new page: current [A, B, Loader]
    // with data [C] gives [A, B, C].
    fun setReactions(data: List<ReactionDetail>, isLoadMore: Boolean) {
        val newData = data.map {
            UiDetailReactionData.Reaction(it)
        }.toMutableList<UiDetailReactionData>()

        if (isLoadMore) {
            val loaderList = currentList.filter {
                it !is UiDetailReactionData.Loader
            }
            newData.addAll(0, loaderList)

        }

        submitList(newData)
    }

    fun addFooter(networkError: Boolean) {

        // At most one footer is shown; a later call keeps the existing footer and its flag.
        if (currentList.any { it is UiDetailReactionData.ErrorFooter }) {
            return
        }

        // The footer takes the loader's place and goes last.
        val newDataList = currentList
            .filterNot { it is UiDetailReactionData.Loader }.toMutableList()
        newDataList.add(UiDetailReactionData.ErrorFooter(networkError = networkError))

        submitList(newDataList)
    }

    fun showLoader() {

        // Prevents a second loading row when loading is reported twice in a row.
        if (currentList.any { it is UiDetailReactionData.Loader }) {
            return
        }

        val newDataList = currentList.toMutableList()
        newDataList.add(UiDetailReactionData.Loader)

        submitList(newDataList)
    }

    // Only reaction rows need data; loader and retry rows are complete once created.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReactionViewHolder -> {
                val data = getItem(position) as UiDetailReactionData.Reaction

                holder.bind(data.reaction)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        // Type 1 is Reaction and the loader's own type picks the loader row; any other value,
        // which in practice is 3 from ErrorFooter, gets the retry row.
        1 -> {

            val binding = TextImagesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            ReactionViewHolder(binding) { detail -> interactor.onReactionClick(detail) }
        }
        UiDetailReactionData.Loader.viewType -> SimpleViewHolder(
            FrameLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        else -> {
            RetryViewHolder(
                ButtonRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { interactor.onRetry() }
        }
    }

    sealed class UiDetailReactionData(val viewType: Int) {
        class Reaction(val reaction: ReactionDetail) : UiDetailReactionData(1)
        object Loader : UiDetailReactionData(2)
        class ErrorFooter(private val networkError: Boolean) : UiDetailReactionData(3)

        companion object
    }

    interface Interactor {
        fun onReactionClick(reaction: ReactionDetail)
        fun onRetry()
    }

    class ReactionViewHolder(
        private val binding: TextImagesBinding,
        private val onClick: (ReactionDetail) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads currentReaction at click time, so a
         * recycled holder reports whatever it was bound to last; a tap before any bind does
         * nothing.
         */
        init {
            binding.root.setOnClickListener { handleClick(it) }
        }

        private var currentReaction: ReactionDetail? = null

        private fun handleClick(view: View) {
            currentReaction?.let {
                onClick(it)
            }
        }

        fun bind(reactionDetail: ReactionDetail) {
            currentReaction = reactionDetail

            with(binding) {
                title.text = reactionDetail.user.firstName

                startIcon.loadProfilePic(
                    reactionDetail.user.picture,
                    reactionDetail.user.uid
                )

                // The end icon comes from mapping the reaction type through toReaction.
                endIcon.setImageResource(reactionDetail.reactionType.toReaction().icon)
            }
        }
    }
}
