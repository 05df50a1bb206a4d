package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.greenfrvr.hashtagview.HashtagView
import com.like.LikeButton
import com.like.OnLikeListener
import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.Formatter
import fr.quanevia.views.RelativesOneLineLayout

/**
 * The card of a post in the older feeds (post, local, club, event, following... items; see CardFactory): the author with
 * her relatives and the elapsed time, the picture, the text, its topic, place, club and tags, the likes and comments, the
 * bookmark, and the line telling what brought the post to the feed. Written from its binder (PostCard_ViewBinding) and
 * its callers: ItemsAdapter rebinds only the like ([toggleLike]) when an item's love changes.
 */
class PostCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_post, parent, false), listener) {
    @BindView(R.id.profile_picture) lateinit var profilePicture: ImageView
    @BindView(R.id.live) lateinit var live: View
    @BindView(R.id.firstname) lateinit var firstname: TextView
    @BindView(R.id.firstname_meta) lateinit var firstnameMeta: TextView
    @BindView(R.id.relatives_layout) lateinit var relativesLayout: RelativesOneLineLayout
    @BindView(R.id.elapsed) lateinit var elapsed: TextView
    @BindView(R.id.sponsored) lateinit var sponsored: TextView
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.text) lateinit var text: TextView
    @BindView(R.id.topic_layout) lateinit var topicLayout: LinearLayout
    @BindView(R.id.topic) lateinit var topic: TextView
    @BindView(R.id.local_layout) lateinit var localLayout: LinearLayout
    @BindView(R.id.local) lateinit var local: TextView
    @BindView(R.id.comments) lateinit var comments: TextView
    @BindView(R.id.bookmark) lateinit var bookmark: ImageView
    @BindView(R.id.loves) lateinit var loves: TextView
    @BindView(R.id.comment) lateinit var comment: ImageView
    @BindView(R.id.love) lateinit var love: LikeButton
    @BindView(R.id.club_layout) lateinit var clubLayout: LinearLayout
    @BindView(R.id.club) lateinit var club: TextView
    @BindView(R.id.action_layout) lateinit var actionLayout: LinearLayout
    @BindView(R.id.action) lateinit var action: TextView
    @BindView(R.id.action_timestamp) lateinit var actionTimestamp: TextView
    @BindView(R.id.brand_follow) lateinit var brandFollow: TextView
    @BindView(R.id.tags_view) lateinit var tagsView: HashtagView

    override fun onBind(mode: CardMode) {
        IVUtils.loadCircle(profilePicture, item.picture)
        firstname.text = item.title
        firstnameMeta.text = item.subtitle
        firstnameMeta.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        live.visibility = if (item.type == ItemType.LIVE) View.VISIBLE else View.GONE
        elapsed.text = Formatter.formatShortElapsedDuration(item.createdAt)
        // A brand shows the sponsored label instead of relatives.
        sponsored.visibility = if (item.isBrand()) View.VISIBLE else View.GONE
        relativesLayout.visibility = if (!item.isBrand() && relativesLayout.showRelatives(item.relatives, false)) View.VISIBLE else View.GONE

        if (item.contentPictureUrl.isNullOrEmpty()) {
            picture.visibility = View.GONE
        } else {
            picture.visibility = View.VISIBLE
            IVUtils.load(picture, item.contentPictureUrl)
        }
        text.text = item.description
        text.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        bindTopic()
        bindLocal()
        bindClub()
        bindAction()
        bindTags()
        bindBrandFollow()
        bindBookmark()
        toggleLike(item)
        comments.text = item.commentsCount.toString()
        comment.setOnClickListener { listener.onCommentClicked(item, true) }
        love.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                listener.onLikedClicked(item)
            }

            override fun unLiked(likeButton: LikeButton) {
                listener.onUnlikedClicked(item)
            }
        })
    }

    /** The love state and count of [item] (already changed by the action handler). */
    fun toggleLike(item: Item) {
        love.isLiked = item.hasLiked
        loves.text = item.likesCount.toString()
    }

    private fun bindTopic() {
        val topics = item.topics
        if (topics.isNullOrEmpty()) {
            topicLayout.visibility = View.GONE
        } else {
            topicLayout.visibility = View.VISIBLE
            // Only the first topic is shown; onTopicClicked opens that one.
            topic.text = topics.firstEntry()!!.value
        }
    }

    private fun bindLocal() {
        // A local post tells its place ("city, 2.4 km").
        if ("local" != item.tracking || item.action == null) {
            localLayout.visibility = View.GONE
        } else {
            localLayout.visibility = View.VISIBLE
            local.text = if (item.distance == null) item.action else item.action + ", " + MapExt.toDistance(item.distance)
        }
    }

    private fun bindClub() {
        val snapshot = item.club
        if (snapshot?.name == null) {
            clubLayout.visibility = View.GONE
        } else {
            clubLayout.visibility = View.VISIBLE
            club.text = snapshot.name
        }
    }

    private fun bindAction() {
        // The secondary action says what brought the post here (an answer, a like of a followed mom...).
        if (item.actionSecondary.isNullOrEmpty()) {
            actionLayout.visibility = View.GONE
        } else {
            actionLayout.visibility = View.VISIBLE
            action.text = item.actionSecondary
            actionTimestamp.text = Formatter.formatShortElapsedDuration(item.createdAt)
        }
    }

    private fun bindTags() {
        if (item.tags.isEmpty()) {
            tagsView.visibility = View.GONE
        } else {
            tagsView.visibility = View.VISIBLE
            tagsView.setData(item.tags, HashtagView.DataTransform<String> { it })
            // A recycled card drops the listener of the post it showed before.
            tagsView.removeListeners()
            tagsView.addOnTagClickListener(object : HashtagView.TagsClickListener {
                override fun onItemClicked(tag: Any?) {
                    listener.onItemTagClicked(item, tag as String)
                }
            })
        }
    }

    /** The follow label shows for a brand's post until the brand is followed. */
    private fun bindBrandFollow() {
        if (item.isBrand() && !item.hasFollowedUser) {
            brandFollow.visibility = View.VISIBLE
            brandFollow.setText(R.string.post_add_to_followings)
        } else {
            brandFollow.visibility = View.GONE
        }
    }

    private fun bindBookmark() {
        val icon = if (item.bookmarked == true) R.drawable.icn_bookmark_active_grey else R.drawable.icn_bookmark_grey
        bookmark.setImageDrawable(ContextCompat.getDrawable(bookmark.context, icon))
    }

    @OnClick(R.id.picture)
    fun onPictureClicked() {
        listener.onContentPictureClicked(item, null)
    }

    @OnClick(R.id.text, R.id.post, R.id.second_post)
    fun onPostClicked() {
        listener.onItemClicked(item)
    }

    @OnClick(R.id.topic_layout)
    fun onTopicClicked() {
        item.topics?.takeIf { it.isNotEmpty() }?.let { listener.onTopicClicked(it.firstKey()) }
    }

    @OnClick(R.id.bookmark)
    fun bookmark() {
        if (item.bookmarked == true) listener.unbookmarkedClicked(item) else listener.bookmarkedClicked(item)
    }

    @OnClick(R.id.club)
    fun onClubClicked() {
        item.club?.uuid?.let { listener.onClubClicked(it) }
    }

    @OnClick(R.id.brand_follow)
    fun onFollowUser() {
        listener.onFollowUserClicked(item, item.authorId)
    }

    @OnClick(R.id.user_information)
    fun onUserInformationClicked() {
        listener.onUserInformationClicked(item)
    }

    /** Answering opens the post's comments with the keyboard up. */
    @OnClick(R.id.answer)
    fun onAnswerClicked() {
        listener.onCommentClicked(item, true)
    }
}
