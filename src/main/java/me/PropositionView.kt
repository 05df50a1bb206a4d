/*
 * Shows one survey answer as colored text over a progress bar. The bar and its percentage label
 * stay hidden until a vote is animated. bindProposition must run first, because it stores the
 * question and the proposition whose counts animateVote uses to work out the new totals.
 */
package me

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SurveyPropositionBinding
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel.PropositionItemUIModel

internal class PropositionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val binding = SurveyPropositionBinding.inflate(LayoutInflater.from(context), this, true)
    private val propositionText = binding.surveyPropositionText
    private val progressBar = binding.surveyPropositionProgressBar
    private val voteText = binding.surveyPropositionVote
    private var question: QuestionItemUIModel? = null
    private var selectedProposition: PropositionItemUIModel? = null

    fun bindProposition(proposition: PropositionItemUIModel, question: QuestionItemUIModel) {
        selectedProposition = proposition
        this.question = question
        voteText.visibility = INVISIBLE
        // Color.parseColor throws IllegalArgumentException if the question's color string cannot
        // be parsed, so the colors must be in a format Android accepts.
        val color = Color.parseColor(question.propositionFontColor)
        propositionText.setTextColor(color)
        voteText.setTextColor(color)
        propositionText.text = proposition.text
        progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(question.progressBackgroundColor))
        progressBar.progress = proposition.answerCount
        progressBar.max = question.answerCount
        progressBar.visibility = INVISIBLE
    }

    fun animateVote(isAnswered: Boolean) {
        // Adds one to the total for the user's vote. The vote is always counted in the total, but
        // it is counted in this proposition only when isAnswered is true.
        val maxCount = ((question?.answerCount?:progressBar.max) + 1)
        progressBar.max = maxCount
        val answerCount = selectedProposition?.answerCount ?: progressBar.progress
        // Example: a question with 9 answers gives a max of 10. A proposition with 3 answers that
        // was chosen becomes 4, so it shows 40%. If it was not chosen, it stays 3 and shows 30%.
        val newAnswerCount = answerCount + if (isAnswered) 1 else 0
        // Setting the progress to 0 first makes the animated setProgress below always grow from
        // empty, not from the bound value.
        progressBar.progress = 0
        progressBar.visibility = VISIBLE
        progressBar.setProgress(newAnswerCount, true)
        voteText.visibility = VISIBLE
        // toInt truncates the percentage, so 2 of 3 shows 66%, and the totals across propositions
        // can add up to less than 100.
        voteText.text = "${(newAnswerCount.toFloat() / maxCount * 100).toInt()}%"
    }
}
