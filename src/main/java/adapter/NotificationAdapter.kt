package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatRelativeDate
import app.extensions.getPluralString
import fr.quanevia.R
import notification.model.NotificationEntity
import notification.model.NotificationFeedItem
import ui.loadProfilePic

/**
 * The rows of the notifications list (NotificationsFragment): the pending follow demands row, the
 * notifications ([NotificationEntity.Row], a dot while unread), and the load error row with its
 * retry. A tap on a notification or on the demands row goes to [Listener.onNotificationClicked]
 * with the row's id ([NotificationFeedItem.PENDING_DEMANDS_ID] for the demands row).
 */
class NotificationAdapter(private val listener: Listener) : RecyclerView.Adapter<NotificationAdapter.RowViewHolder>() {

    interface Listener {
        fun onReloadRequested()
        fun onNotificationClicked(notificationId: String)
    }

    private var items: List<Any> = emptyList()

    /** Replaces the rows; items other than the three row kinds are left out. */
    @SuppressLint("NotifyDataSetChanged")
    fun setNotifications(items: List<Any>) {
        this.items = items.filter {
            it is NotificationEntity.Row || it is NotificationFeedItem.PendingDemandsItem || it is NotificationFeedItem.LoadError
        }
        notifyDataSetChanged()
    }

    fun itemAt(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        when (val item = items[position]) {
            is NotificationEntity.Row -> holder.bindNotification(item)
            is NotificationFeedItem.PendingDemandsItem -> holder.bindPendingDemands(item)
            is NotificationFeedItem.LoadError -> holder.bindError()
        }
    }

    inner class RowViewHolder(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindNotification(row: NotificationEntity.Row) {
            val context = itemView.context
            binding.picture.visibility = View.VISIBLE
            binding.picture.loadProfilePic(row.pictureUrl, row.participantId)
            binding.label.text = row.label.orEmpty()
            // createdAt is in seconds, as the backend sends it.
            binding.date.text = row.createdAt?.let { formatRelativeDate(it * 1000, context) }.orEmpty()
            binding.date.visibility = View.VISIBLE
            binding.unreadDot.visibility = if (row.read) View.GONE else View.VISIBLE
            itemView.setOnClickListener { listener.onNotificationClicked(row.id) }
        }

        fun bindPendingDemands(item: NotificationFeedItem.PendingDemandsItem) {
            binding.picture.visibility = View.GONE
            binding.label.text = itemView.resources.getPluralString(R.plurals.notifications_pending_demands, item.count)
            binding.date.visibility = View.GONE
            binding.unreadDot.visibility = View.VISIBLE
            itemView.setOnClickListener { listener.onNotificationClicked(NotificationFeedItem.PENDING_DEMANDS_ID) }
        }

        fun bindError() {
            binding.picture.visibility = View.GONE
            binding.label.setText(R.string.notifications_load_error)
            binding.date.visibility = View.VISIBLE
            binding.date.setText(R.string.retry)
            binding.unreadDot.visibility = View.GONE
            itemView.setOnClickListener { listener.onReloadRequested() }
        }
    }
}
