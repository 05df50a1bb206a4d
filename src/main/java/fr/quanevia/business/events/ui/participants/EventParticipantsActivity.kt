/*
 * Shows the participants of an event passed in the launch intent, loading the first batch on
 * create and more each time the list scrolls to its bottom. The activity is the model's presenter,
 * the adapter's row listener and the list's scroll listener, so requests, results and clicks all
 * come back to it. The spinner is shown before each request and hidden when a batch arrives.
 * Unsubscribing asks for confirmation, queues a background job and removes the row at once.
 */
package fr.quanevia.business.events.ui.participants

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.afollestad.materialdialogs.MaterialDialog

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.events.jobs.UnsubscribeParticipantFromEventJob
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.show
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipant
import fr.quanevia.views.EndlessRecyclerView

import org.parceler.Parcels

class EventParticipantsActivity: BaseActivity(), EndlessRecyclerScrollListener.EndsReachedListener, EventParticipantsMvp.Presenter, EventParticipantsAdapter.OnParticipantEventListener {

    companion object {
        /**
         * start writes the wrapped event under this key and onCreate reads it back, so both must
         * use the same key.
         */
        private val EXTRA_EVENT = "EXTRA_EVENT"

        fun start(activity: Activity, event: Event) {
            val intent = Intent(activity, EventParticipantsActivity::class.java)
            // Event is wrapped with Parceler so it can travel as a Parcelable extra; onCreate
            // unwraps it.
            intent.putExtra(EXTRA_EVENT, Parcels.wrap(event))
            activity.startActivity(intent)
        }
    }

    @BindView(R.id.back) lateinit var back: ImageView
    @BindView(R.id.loading) lateinit var loading: ProgressBar
    @BindView(R.id.results) lateinit var results: EndlessRecyclerView
    @BindView(R.id.title) lateinit var title: TextView

    lateinit var adapter: EventParticipantsAdapter
    lateinit var event: Event
    lateinit var model: EventParticipantsModel
    lateinit var unbinder: Unbinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_participants)
        unbinder = ButterKnife.bind(this)

        // The adapter reads its lateinit event in every bind, so event is assigned just below,
        // before any rows can be bound.
        adapter = EventParticipantsAdapter(this)

        // Expects the launch to come from start, or from an intent carrying the same wrapped
        // extra.
        event = Parcels.unwrap<Event>(getIntent().getParcelableExtra<Parcelable>(EXTRA_EVENT))
        adapter.event = event

        results.setLayoutManager(LinearLayoutManager(this))
        results.setAdapter(adapter)
        // Scroll ends are reported to onTopReached and onBottomReached below.
        results.setEndsReachedListener(this)

        back.show(null, 200L)

        // The spinner is shown before first() so that it stays visible until onParticipants hides
        // it.
        model = EventParticipantsModel(event, this)
        loading.setVisibility(View.VISIBLE)
        model.first()
    }

    /**
     * The first batch replaces the adapter's content through set, while onMoreParticipants appends
     * through insert.
     */
    override fun onParticipants(list: ArrayList<EventParticipant>?) {
        loading.setVisibility(View.GONE)
        adapter.set(list!!)
    }

    override fun onMoreParticipants(list: ArrayList<EventParticipant>?) {
        loading.setVisibility(View.GONE)
        adapter.insert(list!!)
    }

    override fun onParticipantClicked(participant: EventParticipant) {
        ProfileActivity.openProfile(this, participant.uuid!!, participant.isBrand)
    }

    /**
     * Only the positive button acts: it queues the unsubscribe job for this event and participant,
     * then deletes the row without waiting for the job's outcome.
     */
    override fun onUnsubscribeParticipantClicked(participant: EventParticipant) {
        MaterialDialog.Builder(this)
                .title(R.string.event_unsubscribe_dialog_title)
                .content(R.string.event_unsubscribe_dialog_message)
                .cancelable(true)
                .positiveText(R.string.event_unsubscribe_dialog_cta)
                .onPositive { _, _ ->
                    JobMgr.getMgr().addJobInBackground(UnsubscribeParticipantFromEventJob(event.uuid!!, participant.uuid!!))
                    adapter.delete(participant)
                }
                .build()
                .show()
    }

    /**
     * Only reaching the bottom loads more.
     */
    override fun onTopReached() {}

    /**
     * model.more does nothing while a request is in flight, so repeated bottom events during a
     * load do not stack requests.
     */
    override fun onBottomReached() {
        loading.setVisibility(View.VISIBLE)
        model.more()
    }

    /**
     * Views are unbound, then the model cancels its pending request before the activity is torn
     * down.
     */
    override fun onDestroy() {
        unbinder.unbind()
        model.destroy()
        super.onDestroy()
    }

    /**
     * finish() is delayed until the hide animation on the back button ends.
     */
    @OnClick(R.id.back)
    fun back() {
        back.hide(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
        })
    }

}
