/*
 * Binds one survey feed item into a card: the host (the brand when there is one, otherwise the
 * user), an optional question and picture, a follow button, and the list of propositions shown
 * through SurveyPropositionsAdapter. The card is the adapter's click listener. A click on a
 * proposition queues an AnswerSurveyJob in the background. It then marks the survey answered
 * locally, adds one vote to the chosen proposition and hands the same survey back to the adapter,
 * so the results show without waiting for the server. Each onBind call builds a new adapter.
 */
package fr.quanevia.business.feed.ui.cards.survey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.PostSurveyProposition
import fr.quanevia.ws.backend.services.survey.AnswerSurveyJob

class SurveyCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_survey, parent, false), listener), SurveyPropositionsAdapter.OnSurveyPropositionClickedListener {
    @BindView(R.id.question)
    lateinit var question: TextView

    @BindView(R.id.host_name)
    lateinit var hostName: TextView

    @BindView(R.id.host_picture)
    lateinit var hostPicture: ImageView

    @BindView(R.id.picture)
    lateinit var picture: ImageView

    @BindView(R.id.propositions)
    lateinit var propositions: RecyclerView

    @BindView(R.id.brand_follow)
    lateinit var brandFollow: TextView

    lateinit var adapter: SurveyPropositionsAdapter

    override fun onBind(mode: Card.CardMode) {
        //Set host

        if (item.survey.brand != null) {
            val brand = item.survey.brand!!
            IVUtils.loadCircle(hostPicture, brand.brandLogo)
            hostName.text = brand.firstName
        } else {
            // Without a brand, the code requires a host; the !! throws if both are null.
            val user = item.survey.host!!
            IVUtils.loadCircle(hostPicture, user.picture)
            hostName.text = user.firstName
        }

        // Set brand infos
        bindBrandFollow()

        //Action
        hostPicture.setOnClickListener {
            listener.onUserInformationClicked(item)
        }
        hostName.setOnClickListener {
            listener.onUserInformationClicked(item)
        }

        //Set question
        if (item.survey.question != null) {
            question.visibility = View.VISIBLE
            question.text = item.survey.question
        } else {
            question.visibility = View.GONE
        }

        //Set image if exist
        if (item.survey.picture != null) {
            // A zero dimension would divide by zero below, so the picture falls back to wrap
            // content.
            if (item.pictureSize.height == 0 || item.pictureSize.width == 0) {
                picture.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                val display = (QuaneviaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                // The height scales the picture to the full display width while keeping its aspect
                // ratio. A 1080-pixel display and a 600x400 picture give 1080*400/600 = 720.
                // Integer division truncates.
                picture.layoutParams.height = (display.width * item.pictureSize.height) / item.pictureSize.width
            }
            picture.visibility = View.VISIBLE
            IVUtils.load(picture, item.survey.picture!!)
        } else {
            picture.visibility = View.GONE
        }

        //Set proposition
        initPropositions()
    }

    private fun initPropositions() {
        // A fresh adapter per bind, so a recycled card never keeps the previous survey's rows.
        adapter = SurveyPropositionsAdapter(this)
        propositions.adapter = adapter
        propositions.layoutManager = LinearLayoutManager(propositions.context)
        adapter.init(item.survey)
    }

    /**
     * Counts are updated locally, not from the job's result, so the shown numbers assume the
     * answer succeeds.
     */
    override fun onPropositionClicked(proposition: PostSurveyProposition) {
        JobMgr.getMgr().addJobInBackground(AnswerSurveyJob(item.survey, proposition))
        // Set before the update so that the rebinding rows show counts and bars and ignore further
        // taps.
        item.survey.hasAnswered = true
        // Propositions are matched by id, so the clicked object need not be the same instance as
        // the one in the list.
        item.survey.propositions!!.map { it ->
            if (it.id == proposition.id) {
                it.votes++
            }
        }
        adapter.update(item.survey)
    }

    /**
     * The button shows only for a brand that is not yet followed.
     */
    private fun bindBrandFollow() {
        if (item.survey.brand != null) {
            brandFollow.visibility = View.VISIBLE
            val brand = item.survey.brand!!
            if (!brand.hasFollowed) {
                brandFollow.setText(R.string.post_add_to_followings)
            } else {
                brandFollow.visibility = View.GONE
            }
        } else {
            brandFollow.visibility = View.GONE
        }
    }

    /**
     * The button is hidden whenever brand is null, so the !! here relies on that visibility rule.
     */
    @OnClick(R.id.brand_follow)
    fun onFollowUser() {
        listener.onFollowUserClicked(item, item.survey.brand!!.uid)
    }
}
