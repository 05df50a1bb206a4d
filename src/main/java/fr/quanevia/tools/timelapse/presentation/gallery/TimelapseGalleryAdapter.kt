/*
 * Shows timelapse items in a RecyclerView, each row with a thumbnail, a name and a share icon, and
 * reports taps to the Listener by timelapse id. ListAdapter diffs each submitted list with the
 * callback below: a matching id means the same row, and full equality means no rebind is needed.
 * onCreateViewHolder wires the two lambdas to the listener once per holder. bind fills the row and
 * resets its click listeners whenever a holder is reused for another item.
 */
package fr.quanevia.tools.timelapse.presentation.gallery

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ImageTextBinding
import app.extensions.loadImageWithTag
import items.TimelapseItem
import resources.R

class TimelapseGalleryAdapter(
    private val listener: Listener,
) : ListAdapter<TimelapseItem, TimelapseGalleryAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TimelapseItem>() {
        override fun areItemsTheSame(
            oldItem: TimelapseItem,
            newItem: TimelapseItem,
        ): Boolean {
            // Identity is the id alone, so a renamed or re-imaged timelapse moves or updates its
            // existing row instead of being removed and re-inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TimelapseItem,
            newItem: TimelapseItem,
        ): Boolean {
            // Compares with TimelapseItem's equals; when this is false the row is rebound with the
            // new item.
            return oldItem == newItem
        }
    },
) {
    interface Listener {
        fun onItemClick(timelapseId: String)

        fun onShare(timelapseId: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ImageTextBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(
            binding,
            { timelapseId -> listener.onItemClick(timelapseId) },
            { timelapseId -> listener.onShare(timelapseId) },
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // currentList is the list last applied by the differ, so position indexes the same data
        // the diff was computed on.
        val timelapseItem = currentList[position]
        holder.bind(timelapseItem)
    }

    class ViewHolder(
        private val binding: ImageTextBinding,
        private val onItemClicked: ((String) -> Unit),
        private val onShareClicked: ((String) -> Unit),
    ) : RecyclerView.ViewHolder(binding.root) {
        private val photoImageView get() = binding.photoImageView
        private val shareIcon get() = binding.shareIcon
        private val timelapseName get() = binding.timelapseName

        fun bind(timelapseItem: TimelapseItem) {
            // A null image falls back to the timelapse icon drawable. The second argument is 30 dp
            // converted to pixels with the system display metrics, for example 90 at density 3.0.
            photoImageView.loadImageWithTag(
                timelapseItem.image ?: R.drawable.design_ico_timelapse,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    Resources.getSystem().displayMetrics,
                ).toInt(),
            )
            timelapseName.text = timelapseItem.name
            // Listeners are replaced on every bind so the lambdas capture the current item's id; a
            // recycled holder never reports the id of the item it showed before.
            binding.root.setOnClickListener { onItemClicked(timelapseItem.id) }
            shareIcon.setOnClickListener { onShareClicked(timelapseItem.id) }
        }
    }
}
