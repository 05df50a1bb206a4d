/*
 * Lists maternity-stage choices for post creation: relative stages, trying, empty, more and error
 * items. Each item is mapped to a holder by its viewType. Stage rows pass updates, selections and
 * close events to the adapter's Listener through an inline holder listener. The more row calls
 * onMoreClicked, and the fallback retry row calls onStageClicked.
 */
package post.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.ConstraintTextBinding
import app.binding2.FrameImageBinding
import app.binding2.FrameLayoutBinding
import maternity.MaternityStageEntity
import fr.quanevia.post.presentation.create.model.MaternityStageItem
import createpost.MaternityStageViewHolder
import createpost.StageMoreViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class MaternityStageAdapter(
    val listener: Listener
) :
    ListAdapter<MaternityStageItem, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<MaternityStageItem>() {
        /**
         * Relative items match on relativeId. For the other four kinds, any two items of the same
         * kind count as one entry; for example, an old and a new Trying item always match.
         */
        override fun areItemsTheSame(
            oldItem: MaternityStageItem,
            newItem: MaternityStageItem
        ): Boolean {
            return oldItem is MaternityStageItem.StageRelative &&
                    (newItem is MaternityStageItem.StageRelative) && oldItem.relativeId == newItem.relativeId ||
                    oldItem is MaternityStageItem.Trying && newItem is MaternityStageItem.Trying ||
                    oldItem is MaternityStageItem.Empty && newItem is MaternityStageItem.Empty ||
                    oldItem is MaternityStageItem.More && newItem is MaternityStageItem.More ||
                    oldItem is MaternityStageItem.Error && newItem is MaternityStageItem.Error
        }

        /**
         * Always true, so DiffUtil never rebinds an item it has matched. A StageRelative with the
         * same relativeId but changed data keeps its old binding.
         */
        override fun areContentsTheSame(
            oldItem: MaternityStageItem,
            newItem: MaternityStageItem
        ): Boolean {
            return true
        }
    }) {

    interface Listener {
        fun onStagesUpdated(stages: MutableList<MaternityStageEntity>)
        fun onStageClicked()
        fun onStagesSelected(stages: MutableList<MaternityStageEntity>?)
        fun onMoreClicked()
        fun onClose()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only stage rows and retry rows are bound, because the more row and the empty frame take
        // no data. The retry holder is also the fallback for unknown view types, and any item
        // reaching it that is not an Error fails the cast.
        when (holder) {
            is MaternityStageViewHolder -> holder.bind(item)
            is RetryViewHolder -> holder.setButtonText((item as MaternityStageItem.Error).message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 1, 2 and 3 share one stage layout. 6 is the more button and 4 an empty frame.
        // Every other number builds the retry row.
        return when (viewType) {
            1,
            2,
            3 ->
                MaternityStageViewHolder(
                    binding = ConstraintTextBinding.inflate(inflater, parent, false),
                    listener = object : MaternityStageViewHolder.Listener {
                        override fun onStagesUpdated(stages: MutableList<MaternityStageEntity>) {
                            listener.onStagesUpdated(stages)
                        }

                        override fun onStagesSelected(stages: MutableList<MaternityStageEntity>?) {
                            listener.onStagesSelected(stages)
                        }

                        override fun onClose() {
                            listener.onClose()
                        }
                    }
                )

            6 ->
                StageMoreViewHolder(
                    binding = FrameImageBinding.inflate(inflater, parent, false),
                    onClick = listener::onMoreClicked
                )

            4 ->
                SimpleViewHolder(binding = FrameLayoutBinding.inflate(inflater, parent, false))

            else -> RetryViewHolder(
                binding = ButtonRowBinding.inflate(inflater, parent, false),
                listener = { listener.onStageClicked() }
            )
        }
    }
}
