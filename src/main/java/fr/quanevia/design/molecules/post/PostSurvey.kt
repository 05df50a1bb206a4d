/*
 * Lists a survey's propositions in a vertical RecyclerView through SurveyAdapter, with this view
 * acting as the adapter's click listener. bindSurvey stores a KeyValueListener and installs a new
 * adapter; each selection is reported as an entry change keyed by the survey id, with the
 * proposition id as value. clearSurvey drops both, so later selections are no longer reported.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.KeyValueListener
import survey.adapter.SurveyAdapter
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.design.molecules.post.model.SurveyUIModel.SurveyPropositionUIModel

class PostSurvey @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr), SurveyAdapter.OnPropositionClickListener {
    private var listener: KeyValueListener? = null

    /**
     * The bottom padding is 11dp, and clipToPadding false lets items scroll into that padded area
     * instead of being clipped at it.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context)
        setPadding(
            0, 0, 0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                11f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        clipToPadding = false
    }

    fun clearSurvey() {
        adapter = null
        listener = null
    }

    fun bindSurvey(survey: SurveyUIModel, listener: KeyValueListener) {
        this.listener = listener
        // A new adapter is built on every bind, so no state carries over from a previous survey.
        val adapter = SurveyAdapter(this)
        setAdapter(adapter)
        adapter.setSurveyAndRefresh(survey)
    }

    override fun onPropositionSelected(
        survey: SurveyUIModel,
        proposition: SurveyPropositionUIModel
    ) {
        val surveyId = survey.id
        val propositionId = proposition.id
        // A selection is ignored when either id is null, or after clearSurvey when no listener is
        // set.
        if (surveyId != null && propositionId != null) listener?.onEntryChanged(surveyId, propositionId)
    }
}
