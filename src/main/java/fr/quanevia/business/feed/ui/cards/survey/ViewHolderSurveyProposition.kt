/*
 * Shows one survey proposition: its text, a pluralized vote count and, once the survey is
 * answered, an animated bar for this proposition's share of all votes. Before the survey is
 * answered, the count is hidden and a tap forwards the proposition to the listener. After that,
 * taps do nothing.
 */
package fr.quanevia.business.feed.ui.cards.survey

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.models.Survey
import fr.quanevia.models.PostSurveyProposition
import fr.quanevia.utils.animations.ProgressBarAnimation

class ViewHolderSurveyProposition(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.progress)
    lateinit var progress: ProgressBar
    @BindView(R.id.propositionTextView)
    lateinit var propositionTextView: TextView
    @BindView(R.id.vote)
    lateinit var vote: TextView

    fun bind(survey: Survey, proposition: PostSurveyProposition, listener: SurveyPropositionsAdapter.OnSurveyPropositionClickedListener) {
        propositionTextView.text = proposition.proposition
        // The count picks the plural form and is also formatted into the string.
        vote.text = vote.context.resources.getQuantityString(R.plurals.survey_vote, proposition.votes, proposition.votes)

        if (survey.hasAnswered) {
            vote.visibility = View.VISIBLE
        } else {
            vote.visibility = View.GONE
        }

        if (survey.hasAnswered) {
            var votes = 0
            survey.propositions!!.map {   votes += it.votes }
            // Scaling by 1000 gives the bar finer steps. With 3 of 4 total votes, max is 4000 and
            // the animation runs from 0 to 3000, which is 75%.
            progress.max = votes * 1000
            val animation: Animation = ProgressBarAnimation(progress, 0.0f, (1000 * proposition.votes).toFloat())
            animation.duration = 700
            progress.interpolator = DecelerateInterpolator(1.0f)
            progress.startAnimation(animation)
        }

        // hasAnswered is read at tap time. After SurveyCard sets it and rebinds, a second tap is
        // ignored.
        itemView.setOnClickListener {
            if (!survey.hasAnswered) {
                listener.onPropositionClicked(proposition)
            }
        }
    }

    init {
        // Runs at construction, before any bind call touches the lateinit views.
        ButterKnife.bind(this, itemView)
    }
}
