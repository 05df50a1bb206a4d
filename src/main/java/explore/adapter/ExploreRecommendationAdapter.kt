/*
 * Feeds a RecyclerView from a list of ClubListItem values. setItems hands a new list to
 * ListAdapter, which diffs it against the current one through the callback below. Each item is
 * then mapped to a view type, onCreateViewHolder builds a holder for that type, and the item's
 * data is bound into it. getItemViewType, onCreateViewHolder and the casts in onBindViewHolder
 * must stay in step, since each relies on the others' mapping. A change to only a club's joined
 * flag travels as a payload and is rebound partially, while user actions from the holders go to
 * the single Listener passed in.
 */
package explore.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselTool
import app.clubs.ClickableClubViewHolder
import app.clubs.SimpleClubViewHolder
import app.clubs.SimpleClubViewHolder.ClubPayload
import app.clubs.SimpleClubViewHolder.SimpleClubListener
import app.binding2.CardTextBinding
import app.binding2.ChipGroupBinding
import app.binding2.EmptyLayoutBinding
import app.binding2.FrameLayoutBinding
import app.binding2.LabelContainerBinding
import app.binding2.ListItemCardBinding
import databinding.ToolListBinding
import fr.quanevia.models.Club
import fr.quanevia.models.items.Topic
import app.ui.holders.ClubViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.ui.holders.TopicViewHolder
import clubs.list.ClubListItem
import app.tools.CarouselToolsListener
import app.tools.ToolListViewHolder
import viewholders.MarginViewHolder
import viewholders.SectionTitleViewHolder
import viewholders.SimpleViewHolder

class ExploreRecommendationAdapter(
        private val listener: Listener
) : ListAdapter<ClubListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ClubListItem>() {

    /**
     * Titles match by text and simple clubs by uuid. Every other listed type matches any item of
     * the same type, so two TopicsItem entries would be treated as the same item. SpacingItem is
     * not listed, so a spacing item never matches and is removed and reinserted on every diff.
     */
    override fun areItemsTheSame(oldItem: ClubListItem, newItem: ClubListItem): Boolean {
        return (oldItem is ClubListItem.TitleItem && newItem is ClubListItem.TitleItem && oldItem.title == newItem.title)
                || (oldItem is ClubListItem.SimpleClubItem && newItem is ClubListItem.SimpleClubItem && oldItem.club.uuid == newItem.club.uuid)
                || (oldItem is ClubListItem.TopicsItem && newItem is ClubListItem.TopicsItem)
                || (oldItem is ClubListItem.PlaceholderItem && newItem is ClubListItem.PlaceholderItem)
                || (oldItem is ClubListItem.SeeMoreClub && newItem is ClubListItem.SeeMoreClub)
                || (oldItem is ClubListItem.ToolsItem && newItem is ClubListItem.ToolsItem)
                || (oldItem is ClubListItem.MyClub && newItem is ClubListItem.MyClub)
                || (oldItem is ClubListItem.EmptyMyClub && newItem is ClubListItem.EmptyMyClub)
    }

    /**
     * Topics count as unchanged only when both lists hold the same topics in the same order. A
     * pair of types not listed here is always reported as changed.
     */
    override fun areContentsTheSame(oldItem: ClubListItem, newItem: ClubListItem): Boolean {
        // For a simple club only the item's joined flag is compared, so a change to other club
        // fields alone does not trigger a rebind. A MyClub item is unchanged only while the uuid
        // also stays the same.
        return (oldItem is ClubListItem.SimpleClubItem && newItem is ClubListItem.SimpleClubItem && oldItem.joined == newItem.joined)
                || (oldItem is ClubListItem.TopicsItem && newItem is ClubListItem.TopicsItem && oldItem.topics == newItem.topics)
                || (oldItem is ClubListItem.TitleItem && newItem is ClubListItem.TitleItem)
                || (oldItem is ClubListItem.PlaceholderItem && newItem is ClubListItem.PlaceholderItem)
                || (oldItem is ClubListItem.SeeMoreClub && newItem is ClubListItem.SeeMoreClub)
                || (oldItem is ClubListItem.ToolsItem && newItem is ClubListItem.ToolsItem)
                || (oldItem is ClubListItem.MyClub && newItem is ClubListItem.MyClub && oldItem.club.uuid == newItem.club.uuid)

    }

    override fun getChangePayload(oldItem: ClubListItem, newItem: ClubListItem): Any? {
        // A change of the joined state only is bound as a partial update
        return if (oldItem is ClubListItem.SimpleClubItem && newItem is ClubListItem.SimpleClubItem && oldItem.club.joined != newItem.club.joined) {
            // For example, a club whose joined flag goes from false to true yields this
            // single-element list, which the payload overload of onBindViewHolder unwraps.
            listOf(ClubPayload.JOINED)
        } else {
            // The base callback returns null, so the item is rebound in full with no payload.
            super.getChangePayload(oldItem, newItem)
        }
    }
}) {

    companion object {

        /**
         * The values only need to be distinct and to agree between getItemViewType and
         * onCreateViewHolder. RecyclerView uses them as keys for recycling, and their numeric
         * order carries no meaning.
         */
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_CLUB = 1
        private const val VIEW_TYPE_TOPIC = 3

        private const val VIEW_TYPE_CLICKABLE = 4
        /**
         * onCreateViewHolder has no branch for this value, so placeholder items fall through to
         * its else branch and get a SimpleViewHolder.
         */
        private const val VIEW_TYPE_EMPTY = 2
        private const val VIEW_TYPE_MARGIN = 5

        private const val VIEW_TYPE_TOOL_LIST = 6
        private const val VIEW_TYPE_MY_CLUBS = 7
        private const val VIEW_TYPE_MY_CLUBS_EMPTY = 8
    }


    // Holders without a branch here, such as the clickable, placeholder and simple holders, get
    // nothing bound. Each cast holds only while the holder was built from the view type that
    // getItemViewType gave this item. The topic and tool lists are filtered by type, so entries of
    // any other type are dropped.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SectionTitleViewHolder -> holder.setTitle((item as ClubListItem.TitleItem).title)
            is SimpleClubViewHolder -> holder.bindClub((item as ClubListItem.SimpleClubItem).club)
            is TopicViewHolder -> holder.bindTopics((item as ClubListItem.TopicsItem).topics.filterIsInstance<Topic>())
            is MarginViewHolder -> holder.setSize((item as ClubListItem.SpacingItem).size)
            is ToolListViewHolder -> holder.setItems((item as ClubListItem.ToolsItem).tools.filterIsInstance<CarouselTool>())
            is ClubViewHolder -> holder.bindClub((item as ClubListItem.MyClub).club)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only SimpleClubViewHolder handles payloads, and only the first payload is read. A
            // first payload that is not a list gives an empty payload list. Payloads for any other
            // holder are ignored, and that holder is not bound at all.
            when (holder) {
                is SimpleClubViewHolder -> {
                    val item = getItem(position) as ClubListItem.SimpleClubItem
                    holder.bindWithPayloads(item.club, (payloads[0] as? List<*>)?.filterIsInstance<ClubPayload>() ?: emptyList())
                }
            }
        } else {
            // With no payloads, the base adapter calls the two-argument onBindViewHolder for a
            // full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    fun setItems(data: List<ClubListItem>) {
        // ListAdapter computes the diff on a background thread and applies it later, so getItem
        // may still return old items right after this returns.
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The when has no else branch, so adding a ClubListItem subtype fails to compile until it
        // is mapped here.
        return when (item) {
            is ClubListItem.TitleItem -> VIEW_TYPE_TITLE
            is ClubListItem.SimpleClubItem -> VIEW_TYPE_CLUB
            is ClubListItem.TopicsItem -> VIEW_TYPE_TOPIC
            is ClubListItem.SpacingItem -> VIEW_TYPE_MARGIN
            is ClubListItem.PlaceholderItem -> VIEW_TYPE_EMPTY
            is ClubListItem.ToolsItem -> VIEW_TYPE_TOOL_LIST
            is ClubListItem.SeeMoreClub -> VIEW_TYPE_CLICKABLE
            is ClubListItem.MyClub -> VIEW_TYPE_MY_CLUBS
            is ClubListItem.EmptyMyClub -> VIEW_TYPE_MY_CLUBS_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_TITLE -> SectionTitleViewHolder(parent)
            // The club holder's callbacks are forwarded to the Listener. Leaving goes to
            // onJoinClicked. A click always passes true to onFavoriteChanged and drops
            // wasRecommended. Joining passes wasRecommended on as the last argument of
            // onNotificationChanged.
            VIEW_TYPE_CLUB -> SimpleClubViewHolder(ListItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), object: SimpleClubListener {
                override fun onLeaveClub(uuid: String, label: String) {
                    listener.onJoinClicked(uuid, label)
                }

                override fun onClubClick(uuid: String, wasRecommended: Boolean) {
                    listener.onFavoriteChanged(uuid, true)
                }

                override fun onJoinClub(uuid: String, label: String, wasRecommended: Boolean) {
                    listener.onNotificationChanged(uuid, label, wasRecommended)
                }

            })

            VIEW_TYPE_TOPIC -> TopicViewHolder(ChipGroupBinding.inflate(inflater, parent, false)) { listener.onTopicClicked(it) }
            // Both arguments the holder passes are ignored, so any click on this row calls
            // onRetry.
            VIEW_TYPE_CLICKABLE -> ClickableClubViewHolder(LabelContainerBinding.inflate(inflater, parent, false)) { _, _ -> listener.onRetry() }
            VIEW_TYPE_MARGIN -> MarginViewHolder(parent)
            VIEW_TYPE_TOOL_LIST -> ToolListViewHolder(ToolListBinding.inflate(inflater, parent, false), object : CarouselToolsListener {
                override fun onToolClicked(tool: CarouselTool) {
                    listener.onToolClicked(tool)
                }
            })
            VIEW_TYPE_MY_CLUBS -> ClubViewHolder(CardTextBinding.inflate(inflater, parent, false)) { listener.onClubClicked(it) }
            VIEW_TYPE_MY_CLUBS_EMPTY -> PlaceholderViewHolder(EmptyLayoutBinding.inflate(inflater, parent, false))
            else -> SimpleViewHolder(FrameLayoutBinding.inflate(inflater, parent, false))
        }
    }

    // Every user action from the holders reaches the caller through these methods. Besides the
    // list held by ListAdapter, the adapter keeps no state of its own.
    interface Listener {
        fun onTopicClicked(topic: Topic)
        fun onJoinClicked(clubId: String, clubTitle: String?)
        fun onToolClicked(tool: CarouselTool)
        fun onFavoriteChanged(clubId: String, check: Boolean)
        fun onNotificationChanged(clubId: String, clubTitle: String?, isNewsletter: Boolean)
        fun onRetry()
        fun onClubClicked(club: Club)
    }
}
