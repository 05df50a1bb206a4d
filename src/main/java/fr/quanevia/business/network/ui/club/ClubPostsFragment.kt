package fr.quanevia.business.network.ui.club

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Club
import fr.quanevia.models.Post
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import org.parceler.Parcels

/**
 * The posts tab of ClubActivity: the club's feed (bound by ClubPostsFragment_ViewBinding), headed by the join prompt
 * for a visitor or the post composer for a member.
 */
class ClubPostsFragment : AbstractFragment<BaseActivity>() {

    lateinit var feed: NordeLioView

    private lateinit var unbinder: Unbinder
    private var presenter: NordeLioPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_posts, container, false)
        unbinder = ButterKnife.bind(this, view)
        // ClubActivity's pager puts the club under "club".
        val club = Parcels.unwrap<Club>(requireArguments().getParcelable("club"))
        feed.initialize(club)
        presenter = NordeLioPresenter(feed, club, club.isMember() || club.isAdmin())
        feed.init(presenter, activity as BaseActivity, Card.CardMode.CLUB_DETAILS)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    /** A visitor: the feed is headed by the join prompt. Before the view exists there is nothing to change. */
    fun displayJoin() {
        if (presenter?.hasJoined != false) presenter?.hasNotJoined()
    }

    /** A member or the admin: the feed is headed by the post composer. */
    fun displayShare() {
        if (presenter?.hasJoined == false) presenter?.hasJoined()
    }

    /** ClubActivity forwards the result of CreatePostActivity (4049): the new post goes on top of the feed. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val post = data?.getParcelableExtra<Parcelable>("post")?.let { Parcels.unwrap<Post>(it) } ?: return
        feed.postCreated(Item(post, ItemType.CLUB_POST))
    }
}
