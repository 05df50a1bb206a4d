/*
 * Shows a list of demand states in a RecyclerView. Each DemandState supplies its own view type,
 * and that type picks one of three holders. ListAdapter diffs every submitted list with the
 * callback below to decide which rows to move, insert or rebind. Demand rows pass their clicks to
 * the DemandListener given to the constructor, and the retry row calls its onRetryClicked.
 */
package demand.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonListBinding
import app.binding2.ButtonRowBinding
import app.binding2.FrameLayoutBinding
import app.demand.DemandState
import demand.DemandViewHolder
import fr.quanevia.models.DemandUser
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class DemandAdapter(private val listener: DemandListener) :
    ListAdapter<DemandState, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows keep identity by kind: two Demand items are the same row only when their users
         * share an id, while any two Idle items, or any two Error items, count as the same row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<DemandState>() {
            override fun areItemsTheSame(oldItem: DemandState, newItem: DemandState): Boolean {
                return (oldItem is DemandState.Demand && newItem is DemandState.Demand &&
                        oldItem.demandUser.id == newItem.demandUser.id) ||
                       (oldItem is DemandState.Idle && newItem is DemandState.Idle) ||
                       (oldItem is DemandState.Error && newItem is DemandState.Error)
            }

            override fun areContentsTheSame(oldItem: DemandState, newItem: DemandState): Boolean {
                // Demands only compare demandStatus and canFollow; other states always match
                return if (oldItem is DemandState.Demand && newItem is DemandState.Demand) {
                    // A change to any other field of demandUser, or to an Error's
                    // isInternetConnectionError, does not by itself rebind a row already on
                    // screen.
                    oldItem.demandUser.demandStatus == newItem.demandUser.demandStatus &&
                        oldItem.demandUser.userStatus?.canFollow() == newItem.demandUser.userStatus?.canFollow()
                } else {
                    true
                }
            }
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).type

    /**
     * submitList computes the diff off the main thread and applies it later, so the list passed
     * here should not be changed afterwards.
     */
    fun submitDemands(demands: List<DemandState>) = submitList(demands)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 0 builds a demand row, 1 builds a plain frame, and every other value builds a
        // retry row.
        return when (viewType) {
            0 -> {
                val binding = ButtonListBinding.inflate(inflater, parent, false)
                DemandViewHolder(binding, listener)
            }
            1 -> {
                val binding = FrameLayoutBinding.inflate(inflater, parent, false)
                SimpleViewHolder(binding)
            }
            else -> {
                val binding = ButtonRowBinding.inflate(inflater, parent, false)
                RetryViewHolder(binding) { listener.onRetryClicked() }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold only while each state's type maps to the holder built for it;
        // SimpleViewHolder is not bound to any data.
        when (holder) {
            is DemandViewHolder -> holder.bind((item as DemandState.Demand).demandUser)
            is RetryViewHolder -> holder.setButtonText((item as DemandState.Error).isInternetConnectionError)
        }
    }

    interface DemandListener {
        fun onFollowBackClicked(demandUser: DemandUser)
        fun onRefuseClicked(demandUser: DemandUser)
        fun onProfileClicked(demandUser: DemandUser)
        fun onAcceptClicked(demandUser: DemandUser)
        fun onRetryClicked()
    }
}
