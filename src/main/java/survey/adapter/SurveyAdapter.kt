/*
 * Shows one survey in a RecyclerView: one row per proposition, then a final row with the total
 * vote count. survey must be assigned through setSurveyAndRefresh before the list is laid out,
 * because item counting reads it. Tapping a proposition first notifies the outer listener. The
 * adapter then marks the survey answered, adds a vote to the chosen proposition in place and
 * redraws every row, so the new totals show without reloading.
 */
package survey.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CountBinding
import app.binding.SurveyPropositionBinding
import app.survey.CountViewHolder
import app.survey.SurveyPropositionViewHolder
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.design.molecules.post.model.SurveyUIModel.SurveyPropositionUIModel

class SurveyAdapter constructor(private val listener: OnPropositionClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. Item counting
     * also requires propositions to be non-null.
     */
    lateinit var survey: SurveyUIModel

    // One row per proposition plus a trailing row with the total vote count
    override fun getItemCount(): Int = survey.propositions!!.size + 1

    override fun getItemViewType(position: Int): Int {
        // With 3 propositions, itemCount is 4. Position 3 is the count row, and positions 0 to 2
        // are propositions.
        if (position == itemCount - 1) {
            return TYPE_COUNT
        }
        return TYPE_PROPOSITION
    }

    fun setSurveyAndRefresh(survey: SurveyUIModel) {
        this.survey = survey
        notifyDataSetChanged()
    }

    private fun updateSurvey(survey: SurveyUIModel) {
        this.survey = survey
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SurveyPropositionViewHolder) {
            holder.bind(
                survey,
                survey.propositions!![position]
            )
        } else if (holder is CountViewHolder) {
            // Sums votes across all propositions, giving 0 when propositions is null.
            val votes = survey.propositions?.sumOf { it.votes } ?: 0
            holder.setCount(votes)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_PROPOSITION) {
            val binding = SurveyPropositionBinding.inflate(inflater, parent, false)
            return SurveyPropositionViewHolder(
                binding,
                object : SurveyPropositionViewHolder.PropositionClickListener {
                    override fun onPropositionSelected(proposition: SurveyPropositionUIModel) {
                        // The listener receives the same survey object before the local vote is
                        // applied.
                        listener.onPropositionSelected(survey, proposition)
                        survey.hasAnswered = true
                        // map is used only for its side effect. It mutates the proposition whose
                        // id matches and discards the result list.
                        survey.propositions!!.map {
                            if (it.id == proposition.id) {
                                it.votes = it.votes + 1
                                it.hasSelected = true
                            }
                        }
                        // Rebinds all rows, so both the selected proposition and the total count
                        // row reflect the new vote.
                        updateSurvey(survey)
                    }
                }
            )
        } else {
            val binding = CountBinding.inflate(inflater, parent, false)
            return CountViewHolder(binding)
        }
    }

    interface OnPropositionClickListener {
        fun onPropositionSelected(
            survey: SurveyUIModel,
            proposition: SurveyPropositionUIModel
        )
    }

    companion object {
        private const val TYPE_PROPOSITION = 1
        private const val TYPE_COUNT = 2
    }
}
