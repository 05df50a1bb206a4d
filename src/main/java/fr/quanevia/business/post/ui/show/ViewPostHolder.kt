/*
 * Fills one post row of a feed list and sends the row's taps to an ActionListener or to the
 * default EventBus. ButterKnife binds the views once, and bind then stores the post, listener,
 * club id, admin flag and origin before bindContent runs each bind step in turn. Several steps
 * write the same views, so their order decides the result: bindHeader and bindUser both set
 * relativesLayout visibility, and bindHeader sets the elapsedTime text while bindBrandFollow
 * decides whether it shows. The click handlers read the stored post, so a tap before the first
 * bind throws on the uninitialized post.
 */
package fr.quanevia.business.post.ui.show

import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.greenfrvr.hashtagview.HashtagView
import com.like.LikeButton
import com.like.OnLikeListener

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.PostTrackers
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.business.gallery.ui.GalleryActivity
import fr.quanevia.business.post.events.EditPostEvent
import fr.quanevia.business.post.events.PostBookmarkedEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.spaced
import fr.quanevia.models.items.Item
import fr.quanevia.utils.Formatter
import fr.quanevia.utils.SessionUtils
import fr.quanevia.views.RelativesThreeLinesLayout

import io.github.inflationx.calligraphy3.TypefaceUtils

import org.greenrobot.eventbus.EventBus

class ViewPostHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * Origin label given to bind; only the like tracker reads it.
     */
    private lateinit var from: String
    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.profilePicture)
    lateinit var profilePicture: ImageView
    @BindView(R.id.firstName)
    lateinit var firstName: TextView
    @BindView(R.id.postText)
    lateinit var postText: TextView
    @BindView(R.id.more)
    lateinit var more: ImageView
    @BindView(R.id.comments)
    lateinit var comments: TextView
    @BindView(R.id.loves)
    lateinit var loves: TextView
    @BindView(R.id.bookmarkText)
    lateinit var bookmarkText: TextView
    @BindView(R.id.bookmarkIcn)
    lateinit var bookmarkIcn: ImageView
    /**
     * Passed as is to blockFromClub when the club-block menu entry is chosen.
     */
    private var clubId: String? = null
    /**
     * Nullable; only true shows the club-block entry, so null counts as not an admin.
     */
    private var isAdmin : Boolean? = null
    @BindView(R.id.relativesLayout)
    lateinit var relativesLayout: RelativesThreeLinesLayout
    @BindView(R.id.tagsView)
    lateinit var tagsView: HashtagView
    @BindView(R.id.game)
    lateinit var game: TextView
    lateinit var post: Item
    lateinit var listener: ActionListener
    @BindView(R.id.elapsedTime)
    lateinit var elapsedTime: TextView
    @BindView(R.id.like)
    lateinit var like: LikeButton
    @BindView(R.id.topic)
    lateinit var topic: TextView
    @BindView(R.id.topicLayout)
    lateinit var topicLayout: LinearLayout
    @BindView(R.id.local)
    lateinit var local: TextView
    @BindView(R.id.localLayout)
    lateinit var localLayout: LinearLayout
    @BindView(R.id.brandFollow)
    lateinit var brandFollow: TextView
    @BindView(R.id.club)
    lateinit var club: TextView
    @BindView(R.id.clubLayout)
    lateinit var clubLayout: LinearLayout

    init {
        // Runs once per holder, while bind runs again each time the row is reused for another
        // post, so every bind step sets both its shown and hidden states.
        ButterKnife.bind(this, root)
    }

    /**
     * Fields are stored before bindContent because the bind steps and the click listeners read
     * them instead of taking parameters.
     */
    fun bind(post: Item, listener: ActionListener, clubId: String?, isAdmin: Boolean?, from: String) {
        this.listener = listener
        this.post = post
        this.clubId = clubId
        this.isAdmin = isAdmin
        this.from = from
        bindContent()
    }

    private fun bindContent() {
        bindHeader()
        bindUser()
        bindPicture()
        bindText()
        bindTags()
        bindFooter()
        bindBookmarked()
        bindTopic()
        bindLocal()
        bindBrandFollow()
        bindClub()
        // The anonymous listeners read the holder's post and listener fields when a tap happens,
        // so after a rebind they act on the new post.
        like.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                listener.onLikedClicked(post)
                // The tracker is created only for likes, never for unlikes, using the origin
                // passed to bind.
                // The older row holds no feed item (FeedItem.Item) for LikePostTracker: the event goes with its origin.
                PostTrackers("like post", hashMapOf("from" to from))
            }

            override fun unLiked(likeButton: LikeButton) {
                listener.onUnlikedClicked(post)
            }
        })
        picture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The cast needs the row's context to be a BaseActivity and throws
                // ClassCastException otherwise.
                GalleryActivity.start(itemView.context as BaseActivity, post)
            }
        })
    }

    private fun bindTopic() {
        if (post.topics.isEmpty()) {
            topicLayout.visibility = View.GONE
        } else {
            topicLayout.visibility = View.VISIBLE
            // firstEntry takes the lowest key of the sorted map; onTopicClicked sends firstKey, so
            // the click goes to the same topic that is shown.
            topic.text = post.topics.firstEntry().value
        }
    }

    private fun bindClub() {
        if (post.club != null) {
            clubLayout.visibility = View.VISIBLE
            // The club row is clickable only here, so onClubClicked reads post.club only when it
            // is non-null.
            club.text = post.club.name
        } else {
            clubLayout.visibility = View.GONE
        }
    }

    private fun bindLocal() {
        if (!post.isLocal) {
            localLayout.visibility = View.GONE
        } else {
            localLayout.visibility = View.VISIBLE
            // With no distance the row shows only the action text; otherwise it shows the action,
            // a comma and space, then MapExt.toDistance of the distance.
            if (post.distance == null) {
                local.text = post.action
            } else {
                local.text = post.action + ", " + MapExt.toDistance(post.distance!!)
            }
        }
    }

    private fun bindUser() {
        // Game posts show the brand's name and picture; a missing brand gives a null name and a
        // null picture URL.
        if (post.game != null) {
            firstName.text = post.game.brand?.firstName
            relativesLayout.visibility = View.GONE
            IVUtils.loadCircle(profilePicture, post.game.brand?.picture)
        } else {
            firstName.text = post.title
            val relatives = post.relatives
            relativesLayout.init(relatives)
            IVUtils.loadCircle(profilePicture, post.picture)
        }
    }

    private fun bindHeader() {
        // isGame is nullable and null counts as false. The brand check below runs last, so a brand
        // post hides relatives even when it is not a game.
        if (post.isGame != null && post.isGame!!) {
            game.visibility = View.VISIBLE
            relativesLayout.visibility = View.GONE
        } else {
            game.visibility = View.GONE
            relativesLayout.visibility = View.VISIBLE
            elapsedTime.text = Formatter.formatShortElapsedDuration(post.createdAt)
        }
        if (post.isBrand != null && post.isBrand!!) {
            relativesLayout.visibility = View.GONE
        }
    }

    private fun bindPicture() {
        // isEmpty treats null and an empty URL alike, hiding the picture.
        if (TextUtils.isEmpty(post.contentPictureUrl)) {
            picture.visibility = View.GONE
        } else {
            picture.visibility = View.VISIBLE
            IVUtils.load(picture, post.contentPictureUrl)
        }
    }

    private fun bindText() {
        // A null or empty description hides the text view instead of showing an empty line.
        if (post.description == null || post.description!!.length == 0) {
            postText.visibility = View.GONE
        } else {
            postText.visibility = View.VISIBLE
            postText.text = post.description
        }
    }

    private fun bindBookmarked() {
        if (post.bookmarked) {
            bookmarkText.setText(R.string.unbookmark_action)
            bookmarkIcn.setImageDrawable(ContextCompat.getDrawable(bookmarkIcn.context, R.drawable.icn_bookmark_active_grey))
        } else {
            bookmarkText.setText(R.string.bookmark_action)
            bookmarkIcn.setImageDrawable(ContextCompat.getDrawable(bookmarkIcn.context, R.drawable.icn_bookmark_grey))
        }
    }

    @OnClick(R.id.bookmark)
    fun bookmark() {
        // Only bookmarking posts a PostBookmarkedEvent before telling the listener; the label and
        // icon change only when bindBookmarked runs on a later bind.
        if (!post.bookmarked) {
            val bus = EventBus.getDefault()
            bus.post(PostBookmarkedEvent(post))
            listener.bookmarkedClicked(post)
        } else {
            listener.unbookmarkedClicked(post)
        }
    }

    @OnClick(R.id.clubLayout)
    fun onClubClicked() {
        listener.onClubClicked(post.club.uuid)
    }

    private fun bindTags() {
        // The typeface is loaded from assets on every bind that has tags.
        if (post.tags.size > 0) {
            val context = tagsView.context
            val typeface = TypefaceUtils.load(context.assets, "fonts/Nunito/Nunito-Bold.ttf")
            tagsView.setTypeface(typeface)
            tagsView.visibility = View.VISIBLE
            tagsView.setData(post.tags, HashtagView.DataTransform<String> { it })
            // Listeners from a previous post are removed first, so a reused row does not fire
            // several tag callbacks per tap.
            tagsView.removeListeners()
            tagsView.addOnTagClickListener(object : HashtagView.TagsClickListener {
                override fun onItemClicked(item: Any?) {
                    // The identity transform keeps each tag as its String, so the clicked item can
                    // be cast back to String.
                    listener.onItemTagClicked(post, item as String)
                }
            })
        } else {
            tagsView.visibility = View.GONE
        }
    }

    private fun bindFooter() {
        like.isLiked = post.hasLiked
        updateLove()
        updateComments()
    }

    @OnClick(R.id.more)
    fun onMoreClicked(v: View) {
        val me = DaoUser.getMe()
        // The menu is rebuilt on every tap. For example, a club admin viewing another user's post
        // sees report and club block, and sees delete only if the post is club-admin or deletable.
        val menu = PopupMenu(v.context, v)
        menu.inflate(R.menu.menu_post)
        // Own-post checks use two sources: delete and report compare with DaoUser.getMe().uid,
        // while club block and edit compare with SessionUtils.getUid().
        val isMe = post.authorId == me.uid
        menu.menu.findItem(R.id.action_follow).isVisible = !post.hasFollowed
        menu.menu.findItem(R.id.action_unfollow).isVisible = post.hasFollowed
        menu.menu.findItem(R.id.action_delete).isVisible = isMe || post.isClubAdmin || post.isDeletable
        menu.menu.findItem(R.id.action_report).isVisible = !isMe
        menu.menu.findItem(R.id.action_club_block).isVisible = isAdmin == true && post.authorId != SessionUtils.getUid()
        menu.menu.findItem(R.id.action_edit_post).isVisible = post.authorId == SessionUtils.getUid()
        menu.menu.findItem(R.id.action_game_rule).isVisible = post.game != null && post.game.ruleUrl != null
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Any id not listed here throws Error, so a new entry in menu_post needs a branch
                // here.
                when (item.itemId) {
                    R.id.action_follow -> listener.followClicked(post)
                    R.id.action_unfollow -> listener.unfollowClicked(post)
                    R.id.action_report -> listener.reportClicked(post)
                    R.id.action_block -> listener.blockClicked(post)
                    R.id.action_edit_post -> EventBus.getDefault().post(EditPostEvent(post))
                    R.id.action_club_block -> listener.blockFromClub(post, clubId)
                    R.id.action_game_rule -> listener.gameRulesClicked(post)
                    R.id.action_delete -> listener.deleteClicked(post)
                    else -> throw Error("Unknown menu entry")
                }
                // Returns false for every entry, handled ones included.
                return false
            }
        })
        menu.show()
    }

    @OnClick(R.id.onUserInformationClicked)
    fun onUserInformationClicked() {
        listener.onUserInformationClicked(post)
    }

    fun updateLove() {
        // Public, unlike updateComments, so it can be called outside bind.
        loves.text = post.likesCount.spaced()
    }

    private fun updateComments() {
        comments.text = post.commentsCount.spaced()
    }

    @OnClick(R.id.topicLayout)
    fun onTopicClicked() {
        // topicLayout is hidden when topics is empty, so firstKey, which would throw on an empty
        // map, is only reached with at least one topic.
        listener.onTopicClicked(post.topics.firstKey())
    }

    @OnClick(R.id.brandFollow)
    fun onFollowUser() {
        // Game posts follow the brand's uid, which is null when the brand is missing; other posts
        // follow the author.
        if (post.game != null) listener.onFollowUserClicked(post, post.game.brand?.uid) else listener.onFollowUserClicked(post, post.authorId)
    }

    // Only game or brand posts show the follow button, and only while the brand or author is not followed yet
    private fun bindBrandFollow() {
        // Ordinary posts get the elapsed time and the overflow menu shown and the follow button
        // hidden. Only game and brand posts go on to hide the elapsed time and the overflow menu.
        if (post.game == null && post.isBrand != true) {
            elapsedTime.visibility = View.VISIBLE
            more.visibility = View.VISIBLE
            brandFollow.visibility = View.GONE
            return
        }

        elapsedTime.visibility = View.GONE
        more.visibility = View.GONE

        // Hidden first so each early return below leaves it hidden.
        brandFollow.visibility = View.GONE
        if (post.game != null) {
            // The check returns on both null and true, so the button shows only when a brand
            // exists and hasFollowed is false; a null brand also returns.
            if (post.game.brand?.hasFollowed != false) return
        } else {
            if (post.hasFollowedUser) return
        }
        brandFollow.visibility = View.VISIBLE
    }
}
