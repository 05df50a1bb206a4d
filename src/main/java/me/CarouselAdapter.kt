/*
 * Shows a sequenced survey as swipeable pages in a RecyclerView, using a question page or a
 * conclusion page for each item. getItemViewType picks the view type from the item's subtype, and
 * onCreateViewHolder uses that type to choose the layout and holder. onBindViewHolder then casts
 * the item at the same position to the matching subtype, so the two methods must stay in step.
 * Page changes from question pages and taps on the conclusion page all go to the one
 * CarouselListener given to the constructor.
 */
package me

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageViewBinding2
import app.binding2.MediaItemBinding
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.ConclusionItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel

internal class CarouselAdapter(
    private val listener: CarouselListener
) : ListAdapter<SequencedItemUIModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SequencedItemUIModel>() {
        /**
         * Identity is full equality, the same test as contents, so an item with any changed field
         * is diffed as a removal plus an insertion rather than an in-place update.
         */
        override fun areItemsTheSame(
            oldItem: SequencedItemUIModel,
            newItem: SequencedItemUIModel
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SequencedItemUIModel,
            newItem: SequencedItemUIModel
        ): Boolean = oldItem == newItem
    }
) {

    // Receives the page position with the page count from question pages, and a bare action signal
    // from the conclusion page.
    interface CarouselListener {
        fun onPageChanged(position: Int, totalPages: Int)
        fun onAction()
    }

    override fun getItemViewType(position: Int): Int {
        // This when compiles without an else branch only because these two subtypes cover every
        // SequencedItemUIModel, so a new subtype needs a branch here and in onBindViewHolder.
        return when (currentList[position]) {
            is ConclusionItemUIModel -> VIEW_TYPE_CONCLUSION
            is QuestionItemUIModel -> VIEW_TYPE_QUESTION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are silently left unbound, and each cast holds only while the
        // item's subtype still matches the view type the holder was created for.
        when (holder) {
            is QuizItemViewHolder -> holder.bind(currentList[position] as QuestionItemUIModel, position)
            is ConclusionViewHolder -> holder.bind(currentList[position] as ConclusionItemUIModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).run {
            // Every view type other than VIEW_TYPE_QUESTION, not just VIEW_TYPE_CONCLUSION, falls
            // through to the conclusion layout.
            if (viewType == VIEW_TYPE_QUESTION) {
                val binding = MediaItemBinding.inflate(this, parent, false)
                QuizItemViewHolder(binding) { position, totalPages -> listener.onPageChanged(position, totalPages) }
            } else {
                val binding = ImageViewBinding2.inflate(this, parent, false)
                ConclusionViewHolder(binding) { listener.onAction() }
            }
        }
    }

    private companion object {
        private const val VIEW_TYPE_QUESTION = 0
        private const val VIEW_TYPE_CONCLUSION = 1
    }
}
