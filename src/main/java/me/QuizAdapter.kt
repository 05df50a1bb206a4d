/*
 * Shows a true/false quiz as a list of two row kinds: a question row for each QuizItemUIModel and
 * an action row for each ConclusionItemUIModel. The view type chosen in getItemViewType picks the
 * holder in onCreateViewHolder, and onBindViewHolder casts the item to match the holder, so the
 * two mappings must stay in step. Answers and the continue action are passed up through
 * QuizItemListener.
 */
package me

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageBinding
import app.binding2.TextImageListBinding
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.ConclusionItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.QuizItemUIModel

internal class QuizAdapter(
    private val listener: QuizItemListener,
) : ListAdapter<QuizContentUiModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<QuizContentUiModel>() {
        /**
         * Both checks use equality, so any changed field makes DiffUtil treat the entry as removed
         * and re-inserted rather than updated, and areContentsTheSame is reached only for items
         * that are already equal.
         */
        override fun areItemsTheSame(
            oldItem: QuizContentUiModel,
            newItem: QuizContentUiModel
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: QuizContentUiModel,
            newItem: QuizContentUiModel
        ) = oldItem == newItem
    }
) {

    private companion object {}

    // The when has no else branch, so these two classes cover every subtype of QuizContentUiModel;
    // the values 0 and 1 are matched again in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is QuizItemUIModel -> 0
            is ConclusionItemUIModel -> 1
        }

    // Any view type other than 0 gets the action holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> PropositionViewHolder(
            binding = TextImageListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onNext = { question, answer -> listener.onAnswer(question, answer) },
        )
        else -> ActionViewHolder(
            binding = ImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick = { listener.onContinue() },
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PropositionViewHolder) {
            // The adapter position is passed on as the question's index.
            holder.bind(currentList[position] as QuizItemUIModel, position)
        } else if (holder is ActionViewHolder) {
            holder.bind(currentList[position] as ConclusionItemUIModel)
        }
    }

    interface QuizItemListener {
        fun onAnswer(question: Int, answer: Int)
        fun onContinue()
    }
}
