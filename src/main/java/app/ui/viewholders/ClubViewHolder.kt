/*
 * Displays one club row in a target list: bind stores the club and fills its picture, name,
 * description and selection marker, and a tap on the row passes the stored club to the callback.
 */
package app.ui.viewholders

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CompactRowBinding
import app.extensions.loadImageWithTag
import fr.quanevia.models.SimpleClub
import targets.TargetViewItem

class ClubViewHolder(
    private val binding: CompactRowBinding,
    private val clubClickListener: (SimpleClub) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, so a tap before then does nothing; each rebind of a recycled
     * holder replaces it so taps report the club now shown.
     */
    private var selectedClub: SimpleClub? = null

    init {
        binding.root.setOnClickListener(::onRootClicked)
    }

    private fun onRootClicked(view: View) {
        selectedClub?.let(clubClickListener::invoke)
    }

    fun bind(item: TargetViewItem.ClubTargetViewItem) {
        selectedClub = item.club
        // The image size is 20 dp converted to pixels with the system display metrics, for example
        // 40 px at density 2.
        binding.leftImageView.loadImageWithTag(
            item.club.picture,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.rightImageView.isVisible = item.isSelected
        binding.labelTextview.text = item.club.name
        binding.valueTextview.text = item.club.description
    }
}
