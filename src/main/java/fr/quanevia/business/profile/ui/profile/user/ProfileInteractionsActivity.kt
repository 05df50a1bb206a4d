/*
 * Shows one user's interaction feed in its own screen, started through start with that user's id
 * as an extra. onCreate builds a FeedProfilePresenter for that id, hands it to the feed view in
 * profile-details card mode, sets the title by comparing the id with the signed-in user's uid, and
 * only then calls presenter.init. The back control finishes the activity.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedPresenter
import fr.quanevia.business.feed.ui.FeedProfilePresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.utils.SessionUtils

class ProfileInteractionsActivity : BaseActivity() {
    @BindView(R.id.back) lateinit var back: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.feed) lateinit var feed: FeedView

    companion object {
        fun start(activity: Activity, userId: String) {
            val intent = Intent(activity, ProfileInteractionsActivity::class.java)
            // This key must match the one read back in onCreate.
            intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interactions)
        ButterKnife.bind(this)
        val userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")
        // Typed as FeedPresenter, the type feed.init takes; userId is null if the activity was
        // started without the extra.
        val presenter: FeedPresenter = FeedProfilePresenter(feed, userId)
        feed.init(presenter, this, Card.CardMode.PROFILE_DETAILS)
        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.interactions_screen_mine_title)
        } else {
            title.setText(R.string.interactions_screen_hers_title)
        }
        // Called after feed.init, so the view already holds the presenter when loading begins.
        presenter.init()
    }

    /**
     * Bound to the view id onBack, not to R.id.back used by the back field, so the click comes
     * from whichever view in the layout carries that id.
     */
    @OnClick(R.id.onBack)
    fun onBack() {
        finish()
    }
}
