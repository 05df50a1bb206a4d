/*
 * Holds one Survey and turns its propositions list into RecyclerView rows, one
 * ViewHolderSurveyProposition per proposition. Each row receives the whole survey and the click
 * listener. init and update do the same thing: replace the survey and rebind every row. One of
 * them must run before layout, since survey is lateinit.
 */
package fr.quanevia.business.feed.ui.cards.survey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.models.Survey
import fr.quanevia.models.PostSurveyProposition

class SurveyPropositionsAdapter(private val listener: OnSurveyPropositionClickedListener) : RecyclerView.Adapter<ViewHolderSurveyProposition>() {
    lateinit var survey: Survey

    fun init(survey: Survey) {
        this.survey = survey
        notifyDataSetChanged()
    }

    fun update(survey: Survey) {
        this.survey = survey
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSurveyProposition {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_survey_proposition, parent, false) as View

        return ViewHolderSurveyProposition(view)
    }

    override fun onBindViewHolder(holder: ViewHolderSurveyProposition, position: Int) {
        holder.bind(survey, survey.propositions!![position], listener)
    }

    override fun getItemCount(): Int {
        // A null propositions list throws here.
        return survey.propositions!!.size
    }

    interface OnSurveyPropositionClickedListener {
        fun onPropositionClicked(proposition: PostSurveyProposition)
    }
}
