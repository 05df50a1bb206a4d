package fr.quanevia.tools.timelapse.presentation.editor

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintRootBinding2
import app.binding2.ImageOnlyBinding2
import extensions.loadRoundedImage
import item.TimelapseItem
import item.TimelapseItem.AddItem
import item.TimelapseItem.PhotoItem

/**
 * Adapter for timelapse items in editor, handles both AddItem and PhotoItem display
 */
class TimelapseAdapter(
  private val listener: Listener,
) : ListAdapter<TimelapseItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<TimelapseItem>() {
  override fun areItemsTheSame(oldItem: TimelapseItem, newItem: TimelapseItem): Boolean {
    // Any two AddItems count as the same row whatever their ids, so the add button keeps its
    // position and view instead of being removed and reinserted.
    return if (oldItem is AddItem && newItem is AddItem) {
      true // Always consider AddItems the same for diff purposes
    } else {
      oldItem.id == newItem.id
    }
  }

  override fun areContentsTheSame(oldItem: TimelapseItem, newItem: TimelapseItem): Boolean {
    return if (oldItem is AddItem && newItem is AddItem) {
      true // AddItems are always considered equal
    } else {
      // Relies on the item's equals; for a PhotoItem a changed filePath fails this check and
      // triggers a rebind.
      oldItem == newItem
    }
  }
}) {

  interface Listener {
    /**
     * Called when user clicks add button
     */
    fun onAddClick()

    /**
     * Called when user clicks on a timelapse item
     */
    fun onItemClick(timelapsePhotoId: String, filePath: String)
  }

  companion object {
    private const val ADD_ITEM = 0
    private const val TIME_LAPSE_ITEM = 1
  }

  override fun getItemViewType(position: Int): Int {
    // Only AddItem and PhotoItem are mapped; any other TimelapseItem subtype throws here rather
    // than rendering a blank row.
    return when (currentList[position]) {
      is AddItem -> ADD_ITEM
      is PhotoItem -> TIME_LAPSE_ITEM
      else -> throw RuntimeException("Unkown type: ${currentList[position].javaClass}")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      ADD_ITEM -> {
        val binding = ConstraintRootBinding2.inflate(inflater, parent, false)
        AddItemViewHolder(binding) {
          listener.onAddClick()
        }
      }
      else -> { // TIME_LAPSE_ITEM
        val binding = ImageOnlyBinding2.inflate(inflater, parent, false)
        TimelapseItemViewHolder(binding) { timelapsePhotoId, filePath ->
          listener.onItemClick(timelapsePhotoId = timelapsePhotoId, filePath = filePath)
        }
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (val item = currentList[position]) {
      is AddItem -> {
        // AddItem doesn't need binding - it's just a clickable view
      }
      is PhotoItem -> {
        (holder as TimelapseItemViewHolder).bind(item)
      }
    }
  }

  /**
   * View holder for the "Add" button item
   */
  class AddItemViewHolder(
    private val binding: ConstraintRootBinding2,
    private val addClickListener: () -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    init {
      // The click listener is set once at creation because an AddItem carries no data to bind.
      binding.root.setOnClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
      addClickListener()
    }
  }

  /**
   * View holder for timelapse items
   */
  class TimelapseItemViewHolder(
    private val binding: ImageOnlyBinding2,
    private val itemClickListener: (String, String) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(timelapseItem: PhotoItem) {
      // Load the image with a 13dp size value
      val photoImageView = getPhotoImageView()
      // The corner radius is 13dp converted with the system display metrics, e.g. 13 * 2.0 = 26 px
      // at density 2.0, truncated toward zero.
      photoImageView.loadRoundedImage(
        timelapseItem.filePath,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics).toInt()
      )

      // Set click listener reporting the item id and file path
      binding.root.setOnClickListener { v -> handleItemClick(timelapseItem, v) }
    }

    private fun handleItemClick(timelapseItem: PhotoItem, view: View) {
      itemClickListener(timelapseItem.id, timelapseItem.filePath)
    }

    private fun getPhotoImageView(): AppCompatImageView = binding.image
  }
}
