/*
 * Binds one badge category into a list row. The category name fills the title, and its badges
 * become selectable tags in a HashtagView. Each tag selection or deselection is forwarded to the
 * adapter's BadgesSelectionListener. Views are injected once in the constructor, but bind runs
 * again for every recycled row, so bind resets the tag data and the listeners each time.
 */
package fr.quanevia.business.profile.ui.badges

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.greenfrvr.hashtagview.HashtagView
import fr.quanevia.R
import fr.quanevia.dao.Badge
import fr.quanevia.models.BadgeCategory
import io.github.inflationx.calligraphy3.TypefaceUtils

class ViewHolderSelectBadges(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.badgesView)
    lateinit var badgesView: HashtagView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(badge: BadgeCategory, listener: SelectBadgesAdapter.BadgesSelectionListener, inSelectMode : Boolean) {
        // Throws if the category has no name.
        title.text = badge.name!!
        val typeface = TypefaceUtils.load(badgesView.context.assets, "fonts/Nunito/Nunito-SemiBold.ttf")
        badgesView.setTypeface(typeface)
        badgesView.setItemTextColorStateListRes(R.color.selector_badge_text_color)
        val data = ArrayList<Badge>()
        data.addAll(badge.badges)
        // Clear the previously bound tags before setting the new ones
        badgesView.setData(ArrayList<Badge>())
        // Tag text comes from each badge's name, which throws if null, and the initial selected
        // state comes from isSelected.
        badgesView.setData(data, { it.name!! }, { item -> item.isSelected })
        badgesView.setInSelectMode(inSelectMode)
        // Without this, a recycled row would also report selections to the listener bound for an
        // earlier category.
        badgesView.removeListeners()
        badgesView.addOnTagSelectListener(object : HashtagView.TagsSelectListener {
            override fun onItemSelected(item: Any?, selected: Boolean) {
                if (selected) {
                    // The cast holds because the tags were built from Badge objects above.
                    listener.onBadgeSelected(item as Badge)
                } else {
                    listener.onBadgeUnselected(item as Badge)
                }
            }
        })
    }

}
