/*
 * Shows CymeDorFeature items in a RecyclerView and diffs them by key to find moved or changed
 * rows. Each row is an image-only holder, and its clicks are passed on to the FeatureClickListener
 * given to the constructor.
 */
package app.galvirio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.calmevel.BabyFeatureViewHolder
import app.binding2.ImageOnlyBinding
import fr.quanevia.cymedor.domain.model.CymeDorFeature

class CymeDorFeatureAdapter(val interactor: FeatureClickListener) : ListAdapter<CymeDorFeature, BabyFeatureViewHolder>(object :
    DiffUtil.ItemCallback<CymeDorFeature>() {
    override fun areItemsTheSame(oldItem: CymeDorFeature, newItem: CymeDorFeature): Boolean {
        // Identity is the key alone, so an old and a new item with the same key are treated as one
        // row that may be rebound rather than removed and inserted.
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItem: CymeDorFeature, newItem: CymeDorFeature): Boolean {
        // Relies on CymeDorFeature equality; if it is a data class, any changed property triggers a
        // rebind.
        return oldItem == newItem
    }
}) {

    override fun onBindViewHolder(holder: BabyFeatureViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyFeatureViewHolder {
        // Each holder gets a callback that hands the clicked feature to the interactor;
        // attachToRoot false leaves attaching the row to the RecyclerView.
        return BabyFeatureViewHolder(
            ImageOnlyBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        ) { interactor.onFeatureClick(it) }
    }

    interface FeatureClickListener {
        fun onFeatureClick(feature: CymeDorFeature)
    }
}
