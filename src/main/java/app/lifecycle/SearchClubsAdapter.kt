/*
 * Shows club search results as one of four row kinds: a club card, a loading placeholder, an
 * empty-result message or a retry row. Callers pass a whole list to submitData. ListAdapter diffs
 * it against the current list with the item callback below and sends per-row updates. Each
 * UiClubData subclass carries its viewType, which getItemViewType reports and onCreateViewHolder
 * maps to a holder, so each bind can cast the item to the subclass that matches its holder. Card
 * and retry taps are forwarded to the ClubActions given to the constructor.
 */
package app.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.FrameLayoutBinding
import app.binding2.ListItemCardBinding
import app.clubs.SimpleClubViewHolder
import fr.quanevia.models.SimpleClub
import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class SearchClubsAdapter(
        private val interactor: ClubActions
) : ListAdapter<SearchClubsAdapter.UiClubData, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UiClubData>() {
    /**
     * Clubs are the same row when their uuid matches. Error, Empty and Loading have no id, so any
     * two items of the same one of these kinds count as the same row and are updated in place
     * rather than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: UiClubData, newItem: UiClubData): Boolean {
        return when {
            oldItem is UiClubData.Club && newItem is UiClubData.Club -> oldItem.club.uuid == newItem.club.uuid
            oldItem is UiClubData.Error && newItem is UiClubData.Error
                    || oldItem is UiClubData.Empty && newItem is UiClubData.Empty
                    || oldItem is UiClubData.Loading && newItem is UiClubData.Loading -> true
            else -> false
        }
    }

    /**
     * For clubs only the wrapper's joined flag is compared, so a club whose other fields change
     * while joined stays equal is not rebound. Empty compares title and subtitle through
     * data-class equality, and Loading is a single object.
     */
    override fun areContentsTheSame(oldItem: UiClubData, newItem: UiClubData): Boolean {
        return when {
            oldItem is UiClubData.Club && newItem is UiClubData.Club -> oldItem.joined == newItem.joined
            oldItem is UiClubData.Error && newItem is UiClubData.Error -> oldItem.retryable == newItem.retryable
            oldItem is UiClubData.Empty && newItem is UiClubData.Empty -> oldItem == newItem
            oldItem is UiClubData.Loading && newItem is UiClubData.Loading -> true
            else -> false
        }
    }

    /**
     * When club.joined differs, for example false then true, this returns listOf(JOINED) so the
     * holder can update only that state. Any other change falls back to the default payload, null,
     * which leads to a full bind.
     */
    override fun getChangePayload(oldItem: UiClubData, newItem: UiClubData): Any? {
        return when {
            oldItem is UiClubData.Club && newItem is UiClubData.Club && (oldItem.club.joined != newItem.club.joined) -> {
                listOf(SimpleClubViewHolder.ClubPayload.JOINED)
            }
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}) {

    // ListAdapter ignores a second call with the same list instance, so callers need to pass a new
    // list for changes to be diffed.
    fun submitData(data: List<UiClubData>) {
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    // The first payload is expected to be the list built by getChangePayload. Entries that are not
    // ClubPayload are dropped, and a payload that is not a list becomes an empty list. With no
    // payloads, super calls the two-argument bind below.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            when (holder) {
                is SimpleClubViewHolder -> {
                    holder.bindWithPayloads((getItem(position) as UiClubData.Club).club, (payloads[0] as? List<*>)?.filterIsInstance<SimpleClubViewHolder.ClubPayload>() ?: emptyList())
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // Each cast depends on the holder having been created for that item's viewType. Loading rows
    // use SimpleViewHolder, which matches no branch, so nothing is bound for them.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = getItem(position)
        when (holder) {
            is SimpleClubViewHolder -> holder.bindClub((element as UiClubData.Club).club)
            is RetryViewHolder -> holder.setButtonText((element as UiClubData.Error).retryable)
            is EmptyResultViewHolder -> {
                // This standalone cast smart-casts element, so the next line can read title and
                // subtitle. It throws ClassCastException if the item is not Empty.
                element as UiClubData.Empty
                holder.showEmptyMessage(element.title, element.subtitle)
            }
        }
    }

    // The else branch builds the retry row for TYPE_ERROR and also for any unlisted view type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            UiClubData.TYPE_CLUB -> {
                val binding = ListItemCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                // onJoinClub goes to setJoinedFromSource with the label as source, onClubClick
                // goes to setJoined, and onLeaveClub goes to onClubClick with the label as source.
                // The wasRecommended flags are not forwarded.
                SimpleClubViewHolder(binding, object : SimpleClubViewHolder.SimpleClubListener {
                    override fun onJoinClub(uuid: String, label: String, wasRecommended: Boolean) {
                        interactor.setJoinedFromSource(uuid, label, false)
                    }

                    override fun onClubClick(uuid: String, wasRecommended: Boolean) {
                        interactor.setJoined(uuid, false)
                    }

                    override fun onLeaveClub(uuid: String, label: String) {
                        interactor.onClubClick(uuid, label)
                    }
                })
            }
            UiClubData.TYPE_LOADING -> {
                val binding = FrameLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                SimpleViewHolder(binding)
            }
            UiClubData.TYPE_EMPTY -> {
                val binding = ButtonTextImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                EmptyResultViewHolder(binding)
            }
            else -> {
                val binding = ButtonRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                RetryViewHolder(binding, { interactor.onRetry() })
            }
        }
    }

    interface ClubActions {
        fun onClubClick(clubId: String, source: String?)
        fun setJoined(clubId: String, joined: Boolean)
        fun setJoinedFromSource(clubId: String, source: String?, joined: Boolean)
        fun onRetry()
    }

    sealed class UiClubData(val viewType: Int) {
        /**
         * The secondary constructor seeds joined from club.joined. joined is a var kept outside
         * club, and areContentsTheSame compares this field.
         */
        data class Club(val club: SimpleClub, var joined: Boolean) : UiClubData(TYPE_CLUB) {
            constructor(club: SimpleClub) : this(club, club.joined)
        }

        object Loading : UiClubData(TYPE_LOADING)
        data class Empty(val title: String, val subtitle: String) : UiClubData(TYPE_EMPTY)
        /**
         * Error is not a data class, so its equality is by reference. The diff callback compares
         * only retryable.
         */
        class Error(val retryable: Boolean) : UiClubData(TYPE_ERROR)

        /**
         * These values are what getItemViewType returns and what onCreateViewHolder switches on.
         */
        companion object {
            const val TYPE_CLUB = 1
            const val TYPE_LOADING = 2
            const val TYPE_EMPTY = 3
            const val TYPE_ERROR = 4
        }
    }
}
