/*
 * Binds one survey question: a background image, brand and format pictures, a coloured HTML title
 * and one PropositionView per proposition. Tapping a proposition disables all of them and animates
 * the chosen one as voted. Three seconds later it reports the pick through onNext with the
 * proposition id and the question index.
 */
package me

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MediaItemBinding
import app.extensions.loadImage
import app.extensions.loadWithCallbacks
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel.PropositionItemUIModel

internal class QuizItemViewHolder(
    private val binding: MediaItemBinding,
    private val onNext: (Int, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: QuestionItemUIModel, index: Int) {
        with(binding) {
            // Holders are reused, so the previous question's propositions are removed before the
            // new ones are added.
            container.removeAllViews()
            imageLeft.loadImage(item.backgroundUrl)
            item.propositions.forEach { proposition ->
                val propositionView = PropositionView(root.context).apply {
                    bindProposition(proposition, item)
                    // Inside apply, this is the new PropositionView, which onAnswerClicked
                    // compares against each child to find the chosen one.
                    setOnClickListener { onAnswerClicked(this, proposition, index, it) }
                }
                container.addView(propositionView)
            }
            imageRight.loadWithCallbacks(item.brandPictureUrl)
            imageExtra.loadWithCallbacks(item.formatPictureUrl)
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so
            // fontColor must be in a form such as #RRGGBB.
            title.setTextColor(Color.parseColor(item.fontColor))
            title.text = Html.fromHtml(item.text, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    private fun onAnswerClicked(
        answer: PropositionView,
        propositionModel: PropositionItemUIModel,
        itemId: Int,
        view: View
    ) {
        // Lock every answer and show which one was picked before moving on.
        binding.container.children.forEach {
            if (it is PropositionView) {
                it.isEnabled = false
                it.animateVote(it == answer)
            }
        }
        // The 3 s delay leaves time for the vote animation, and the callback is posted on the
        // chosen view.
        answer.postDelayed(
            { onNextDelayed(propositionModel, itemId) },
            3000L
        )
    }

    /**
     * Arguments go out with the proposition id first, then the question index.
     */
    private fun onNextDelayed(propositionModel: PropositionItemUIModel, itemId: Int) {
        onNext(propositionModel.id, itemId)
    }
}
