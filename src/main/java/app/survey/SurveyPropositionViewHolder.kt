/*
 * Binds one survey proposition row in one of two modes chosen by survey.showResults(). With
 * results, it shows the progress bar, the percentage and the user's selection. Otherwise it hides
 * them and passes clicks to PropositionClickListener.
 */
package app.survey

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SurveyPropositionBinding
import fr.quanevia.design.molecules.post.model.SurveyUIModel

// Once the results are shown, clicking a proposition does nothing
private fun ignoreClick(view: View) {}

class SurveyPropositionViewHolder(
    private val binding: SurveyPropositionBinding,
    private val listener: PropositionClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(survey: SurveyUIModel, proposition: SurveyUIModel.SurveyPropositionUIModel) {
        binding.surveyPropositionText.text = proposition.proposition?.trim()

        if (survey.showResults()) {
            binding.surveyPropositionProgressBar.visibility = View.VISIBLE
            binding.surveyPropositionVote.visibility = View.VISIBLE
            binding.surveyPropositionContainer.isSelected = proposition.hasSelected
            // The no-op listener replaces any selection listener left from an earlier bind,
            // because holders are recycled.
            binding.root.setOnClickListener(::ignoreClick)
            // The total adds up the votes of all propositions; a null list gives 0, which
            // updateProgress handles.
            updateProgress(proposition.votes, survey.propositions?.sumOf { it.votes } ?: 0)
        } else {
            binding.surveyPropositionContainer.isSelected = false
            binding.surveyPropositionProgressBar.visibility = View.INVISIBLE
            binding.surveyPropositionVote.visibility = View.INVISIBLE
            binding.root.setOnClickListener { view -> notifyPropositionSelected(this, proposition, view) }
        }
    }

    private fun notifyPropositionSelected(
        viewHolder: SurveyPropositionViewHolder,
        proposition: SurveyUIModel.SurveyPropositionUIModel,
        view: View,
    ) {
        viewHolder.listener.onPropositionSelected(proposition)
    }

    private fun updateProgress(propositionVotes: Int, totalVotes: Int) {
        // With no votes, the bar gets max 1 so that progress 0 shows as empty and nothing is
        // divided by zero.
        if (totalVotes == 0) {
            binding.surveyPropositionProgressBar.max = 1
            binding.surveyPropositionVote.text = "0%"
        } else {
            binding.surveyPropositionProgressBar.max = totalVotes
            // Integer division truncates: 1 vote out of 3 gives 100 * 1 / 3 = 33, so the
            // percentages shown can add up to less than 100.
            val percent = 100 * propositionVotes / totalVotes
            binding.surveyPropositionVote.text = "$percent%"
        }
        binding.surveyPropositionProgressBar.setProgress(propositionVotes, true)
    }

    interface PropositionClickListener {

        fun onPropositionSelected(proposition: SurveyUIModel.SurveyPropositionUIModel)
    }
}
